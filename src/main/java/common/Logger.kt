package common

import app.LogRegistry

/** The app's tagged log calls, written to the planted log trees. */
object Logger {

    /**
     * JvmStatic lets Java callers call these as plain static methods on Logger, without going
     * through INSTANCE.
     */
    @JvmStatic
    fun log(tag: String, message: String) = LogRegistry.tag(tag).d(message)

    @JvmStatic
    fun logError(tag: String, message: String, e: Throwable) = LogRegistry.tag(tag).e(e, message)

    @JvmStatic
    fun error(e: Throwable, message: String) = LogRegistry.tag(TAG).e(e, message)

    @JvmStatic
    fun error(message: String) = LogRegistry.tag(TAG).e(message)

    @JvmStatic
    fun logError(e: Throwable, message: String) = LogRegistry.tag(TAG).e(e, message)

    /**
     * With no message given, the throwable's own toString (its class name and message) is logged
     * as the message.
     */
    @JvmStatic
    fun logException(e: Throwable) = LogRegistry.tag(TAG).e(e, e.toString())

    @JvmStatic
    fun warning(message: String) = LogRegistry.tag(TAG).w(message)

    @JvmStatic
    fun warn(message: String) = LogRegistry.tag(TAG).w(message)

    /**
     * Every overload without a tag parameter, and trace, logs under this tag.
     */
    private const val TAG = "PrireRo"

    /** Logs where the caller is (its class and method). */
    @JvmStatic
    fun trace() {
        // getOrNull gives null when the stack has fewer than four frames, so the line then reads
        // "at null.null".
        val caller = Thread.currentThread().stackTrace.getOrNull(3)
        LogRegistry.tag(TAG).v("at ${caller?.className}.${caller?.methodName}")
    }
}
