/*
 * Forwards tagged log lines to LogRegistry, one line per call. log and the three methods that take
 * a Throwable write at error level, and the Throwable is passed along with the message. logInfo
 * writes at debug level and logWarning at warning level.
 */
package common;

import app.LogRegistry;

/** Tagged log calls of the app functions, written to the planted log trees. */
public final class ErrorLog {
    private ErrorLog() {
    }

    public static void log(String tag, String message) {
        LogRegistry.tag(tag).e(message);
    }

    public static void logInfo(String tag, String message) {
        LogRegistry.tag(tag).d(message);
    }

    public static void logWarning(String tag, String message) {
        LogRegistry.tag(tag).w(message);
    }

    public static void logError(String tag, String message, Throwable error) {
        LogRegistry.tag(tag).e(error, message);
    }

    public static void logException(String tag, String message, Throwable error) {
        LogRegistry.tag(tag).e(error, message);
    }

    public static void logFailure(String tag, String message, Throwable error) {
        LogRegistry.tag(tag).e(error, message);
    }
}
