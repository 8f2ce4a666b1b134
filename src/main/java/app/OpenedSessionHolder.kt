/*
 * Holds a capture session that must already be open, together with a read-only copy of its thumb
 * resources. It also exposes volatile sessionConfig and isClosed fields, whose writes are visible
 * to reads on other threads. The companion checks whether any activity resolves an intent for
 * HostActivity. It also runs a frame callback, either directly through the context's dispatcher or
 * through a clock element found in the current coroutine context.
 */
package app

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.camera.camera2.internal.CaptureSession
import androidx.camera.core.impl.SessionConfig
import java.util.ArrayList
import java.util.Collections
import kotlin.coroutines.coroutineContext

public class OpenedSessionHolder : SessionHolder {
    @Volatile
    @JvmField
    public var sessionConfig: SessionConfig? = null

    @Volatile
    @JvmField
    public var isClosed: Boolean = false

    private var captureSession: CaptureSession? = null
    private var thumbResources: List<ThumbResource>? = null

    public constructor(captureSession: CaptureSession, thumbResources: List<ThumbResource>) {
        this.isClosed = false
        val opened = captureSession.mState == CaptureSession.State.OPENED
        val message = StringBuilder()
            .append("CaptureSession state must be OPENED. Current state:")
            .append(captureSession.mState)
            .toString()
        // Any state other than OPENED throws IllegalArgumentException before any field is
        // assigned.
        if (!opened) {
            throw IllegalArgumentException(message)
        }
        this.captureSession = captureSession
        // Copying first means later changes to the caller's list do not reach this holder, and the
        // wrapper blocks writes.
        this.thumbResources = Collections.unmodifiableList(ArrayList(thumbResources))
    }

    /**
     * Leaves captureSession and thumbResources null and skips the OPENED check.
     */
    internal constructor()

    public companion object {
        @Deprecated("")
        @JvmStatic
        public fun isSupported(context: Context): Boolean {
            // Below API level 16 the answer is false without querying the package manager.
            if (Build.VERSION.SDK_INT < 16) {
                return false
            }
            val intent = Intent(context, HostActivity::class.java)
            intent.addFlags(268435456)
            intent.addFlags(131072)
            // When no activity resolves the intent, both log calls run and the method reports
            // false.
            if (context.packageManager.queryIntentActivities(intent, 0).size == 0) {
                LogUtils.logMissingActivity()
                LogUtils.logFallback()
                return false
            }
            return true
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        public suspend fun <R> runWithFrameTime(onFrame: (Long) -> R): R {
            val element = coroutineContext[ClockElement.key]
            // Without a clock element in the context, the frame is awaited directly on the
            // context's dispatcher.
            if (element == null) {
                return Defaults.dispatcherFor(coroutineContext).awaitFrame(onFrame)
            }
            // The clock element runs the frame block and hands back its result.
            val frameBlock: suspend () -> R = {
                Defaults.dispatcherFor(coroutineContext).awaitFrame(onFrame)
            }
            return element.awaitResult(frameBlock) as R
        }
    }
}
