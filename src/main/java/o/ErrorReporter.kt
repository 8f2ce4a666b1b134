package o

import android.util.Log

/** Reports a handled error: it is written to the error log with its stack trace. */
object ErrorReporter {
    private const val TAG = "ErrorReporter"

    @JvmStatic
    fun report(error: Throwable) {
        Log.e(TAG, error.toString(), error)
    }

    @JvmStatic
    fun report(error: Throwable, message: String) {
        Log.e(TAG, message, error)
    }

    @JvmStatic
    fun report(message: String) {
        Log.e(TAG, message)
    }
}
