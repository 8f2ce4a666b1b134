package common

import app.LogRegistry

/** The app's tagged log calls, written to the planted log trees. */
object Logger {

    @JvmStatic
    fun log(tag: String, message: String) = LogRegistry.tag(tag).d(message)

    @JvmStatic
    fun write(tag: String, message: String) = LogRegistry.tag(tag).d(message)

    @JvmStatic
    fun logError(tag: String, message: String, e: Throwable) = LogRegistry.tag(tag).e(e, message)
}
