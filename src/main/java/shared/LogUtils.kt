package shared

import app.AppLog

/** The event list's log lines. */
object LogUtils {
    fun logWarning(message: String) = AppLog.warn("EventList", message)

    fun logError(message: String) = AppLog.error("EventList", message)
}
