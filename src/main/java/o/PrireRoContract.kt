/*
 * Declares a contract with a view and a presenter for an email-entry screen that shows hints,
 * errors, new or existing accounts, notices HTML and legal requirements. The contract also
 * declares its own methods for storing capture configurations and a session configuration, and for
 * opening, releasing and closing a camera session.
 */
package o

import android.hardware.camera2.CameraDevice
import androidx.camera.core.impl.SessionConfig
import com.prirero.android.legalrequirements.data.LegalRequirement

interface PrireRoContract {

    interface View : BaseContract.View {
        fun getEmailInputValue(): String

        fun showErrorOnEmailInputField(errorMessage: String)

        fun showNewAccount(email: String)

        fun showExistingAccount(email: String)

        fun displayEmailInputHint(emailInputHint: String)

        fun showNoticesHtml(html: String)

        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
    }

    interface Presenter : BaseContract.Presenter {
        fun start()

        /**
         * Overloaded with the no-argument dispatch below; this form takes a type string.
         */
        fun dispatch(type: String)

        fun dispatch()
    }

    fun load()
    fun setCaptureConfigs(list: MutableList<setInputType>)
    fun getCaptureConfigs(): List<setInputType>
    fun setSessionConfig(sessionConfig: SessionConfig)
    /**
     * The result is nullable, so callers must handle a missing session configuration.
     */
    fun getSessionConfig(): SessionConfig?
    fun openSession(sessionConfig: SessionConfig, cameraDevice: CameraDevice, opener: setTitleOptional): removeAndRecycleViews<Void?>
    /**
     * Returns the same removeAndRecycleViews<Void?> type as openSession.
     */
    fun release(abortInFlightCaptures: Boolean): removeAndRecycleViews<Void?>
    fun close()
}
