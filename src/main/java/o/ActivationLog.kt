/*
 * Writes activation-flow messages to Android's log under one tag, at info, debug, warning or error
 * level. The error forms pass the throwable, so its stack trace is logged too.
 */
package o

import android.util.Log

/** Log of the activation flow (tag "Activation"). */
object ActivationLog {
    private const val TAG = "Activation"

    @JvmStatic
    fun logInfo(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun logDebug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun logWarning(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun logError(error: Throwable) {
        Log.e(TAG, error.toString(), error)
    }

    /**
     * Same as logError, where the throwable's toString is the message.
     */
    @JvmStatic
    fun logException(error: Throwable) = logError(error)

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun log(message: String, error: Throwable) {
        Log.e(TAG, message, error)
    }
}
