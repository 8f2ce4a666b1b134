/*
 * Describes a closable buffer that pairs a ByteBuffer with its MediaCodec.BufferInfo, an output
 * flag, a byte size and a timestamp. It also nests two view contracts built on
 * ActivationContract.ActivationView. One reports progress, completion, errors and messages. The
 * other drives a PIN screen with resend, countdown and email prompts.
 */
package o

import android.media.MediaCodec

import java.nio.ByteBuffer

public interface ByteArrayExtKt : AutoCloseable {
    public val buffer: ByteBuffer

    public val bufferInfo: MediaCodec.BufferInfo

    override fun close()

    public val isOutput: Boolean

    public val sizeBytes: Long

    public val timestampUs: Long

    public interface Listener : ActivationContract.ActivationView {
        public fun hideProgress()

        public fun onDone()

        public fun showError()

        public fun showMessage(message: CharSequence)

    }

    public interface PinScreen : ActivationContract.ActivationView {
        public fun clearPinFields(millisBeforeExecution: Long)

        public fun displayInvalidCodeText(invalidMessage: String)

        public fun displayOpenEmailText(open: String?)

        public fun displayQuestionText(question: String)

        public fun displayResendText(resend: String?)

        public fun hideResendText()

        public fun openEmailApp()

        public fun showInvalidCodeLayout()

        public fun showPinLayout()

        public fun showResendText()

        public fun startResendCountDown(label: String?, countDownStartSecond: Int)

    }

}
