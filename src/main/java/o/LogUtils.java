/*
 * Static logging helpers on Android's Log. The message-taking methods write only when logLevel
 * permits, and the no-argument methods do nothing. logLevel is fixed at class load from
 * LogConfig.debug.
 */
package o;

import android.util.Log;

public final class LogUtils {
    public static void logMissingKey() {
    }

    public static void logStateChange() {
    }

    public static void logError() {
    }

    public static void logDebug() {
    }

    public static void logMissingActivity() {
    }

    public static void logFallback() {
    }

    public static void onJsonError() {
    }

    public static void noop8() {
    }

    public static void noop9() {
    }

    public static void noop10() {
    }

    public static void logWarning(String message) {
        // logLevel is either 2 or 5, so warnings, errors and wtf calls all pass; these checks only
        // matter if the level rises above 5.
        if (logLevel <= 5) {
            Log.w("LogUtils", message);
        }
    }

    public static void logError(String message) {
        if (logLevel <= 6) {
            Log.e("LogUtils", message);
        }
    }

    public static void wtf(String tag, String message) {
        if (logLevel <= 6) {
            Log.wtf(tag, message);
        }
    }

    public static void wtf(String tag, String message, Throwable th) {
        if (logLevel <= 6) {
            Log.wtf(tag, message, th);
        }
    }

    // 2 = Log.VERBOSE, 5 = Log.WARN
    private static int logLevel = LogConfig.debug ? 2 : 5;
}
