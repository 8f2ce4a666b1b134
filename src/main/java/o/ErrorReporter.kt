package o

import android.util.Log

/** Reports a handled error: it is written to the error log with its stack trace. */
object ErrorReporter {
    private const val TAG = "ErrorReporter"

    @JvmStatic
    fun report(error: Throwable?) {
        Log.e(TAG, error.toString(), error)
    }

    @JvmStatic
    fun report(error: Throwable?, message: String?) {
        Log.e(TAG, message.orEmpty(), error)
    }

    @JvmStatic
    fun report(message: String?) {
        Log.e(TAG, message.orEmpty())
    }

    @JvmStatic
    fun report(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun report(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }

    /** An error known by its code and its translation key. */
    @JvmStatic
    fun report(code: Int, key: String) {
        Log.e(TAG, "[$code] $key")
    }

    @JvmStatic
    fun reportError(error: Throwable?) = report(error)

    @JvmStatic
    fun reportHttpError(error: Throwable?, httpCode: String) = report(error, "HTTP $httpCode")

    /** Reports the error and lets the caller go on. */
    @JvmStatic
    fun recordErrorAndCatch(error: Throwable?) = report(error)

    @JvmStatic
    fun onError(error: Throwable?) = report(error)

    @JvmStatic
    fun logException(error: Throwable?) = report(error)

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun log(error: Throwable?, message: String?) = report(error, message)

    @JvmStatic
    fun warn(error: Throwable?) {
        Log.w(TAG, error.toString(), error)
    }
}
