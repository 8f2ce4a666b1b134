/*
 * Static logging helpers that write through LogRegistry, tagged "AppLogger" except in the
 * three-argument logError, which takes its own tag. Messages go out at debug, warning or error
 * level, and every error form attaches the throwable.
 */
package o;

import app.LogRegistry;

/** Log calls of the app functions, written to the planted log trees. */
public final class AppLogger {
    private static final String TAG = "AppLogger";

    private AppLogger() {
    }

    public static void log(String message) {
        LogRegistry.tag(TAG).d(message);
    }

    public static void logError(Throwable error, String message) {
        LogRegistry.tag(TAG).e(error, message);
    }

    /**
     * The arguments come in a different order from the two-argument form: tag, then message, then
     * throwable.
     */
    public static void logError(String tag, String message, Throwable error) {
        LogRegistry.tag(tag).e(error, message);
    }

    public static void error(Throwable error) {
        // The throwable's string form serves as the message.
        LogRegistry.tag(TAG).e(error, String.valueOf(error));
    }

    public static void error(Throwable error, String message) {
        LogRegistry.tag(TAG).e(error, message);
    }

    public static void warn(String message) {
        LogRegistry.tag(TAG).w(message);
    }

    public static void debug(String message) {
        LogRegistry.tag(TAG).d(message);
    }

    public static void logException(Throwable error, String message) {
        LogRegistry.tag(TAG).e(error, message);
    }
}
