/*
 * Combines static error-level logging helpers with a builder that records error sources, a level,
 * a priority and a completion flag. Every helper overload ends in android.util.Log.e. The builder
 * setters only store their value and return the same instance, so calls can be chained.
 */
package o;

import android.util.Log;

public final class ErrorLogger extends LogBuilder {
    private static final String TAG = "ErrorLogger";

    /**
     * The static log methods write to the Android log at error level; a call without a tag uses
     * "ErrorLogger".
     */
    public static void log(Throwable throwable) {
        // With no message given, the throwable's string form, or "null" for a null throwable,
        // serves as the log message.
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void log(String message) {
        Log.e(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.e(tag, message);
    }

    public static void log(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }

    public static void log(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void logError(Throwable throwable) {
        log(throwable);
    }

    public static void logError(Throwable throwable, String message) {
        log(throwable, message);
    }

    /**
     * The message comes first here but is passed on to log(Throwable, String) with the throwable
     * first.
     */
    public static void logException(String message, Throwable throwable) {
        log(throwable, message);
    }

    public static void logFailure(Throwable throwable) {
        log(throwable);
    }

    public static void logMessage(String message) {
        log(message);
    }

    final ErrorSource[] errors;
    /**
     * Level and priority hold -1 until their setters run, and completed stays false until
     * complete() is called.
     */
    int level = -1;
    int priority = -1;
    boolean completed = false;

    public ErrorLogger(ErrorSource... errorSourceArr) {
        this.errors = errorSourceArr;
    }

    @Override
    public final LogBuilder setLevel(int i) {
        this.level = i;
        return this;
    }

    @Override
    public final LogBuilder setPriority(int i) {
        this.priority = i;
        return this;
    }

    @Override
    public final LogBuilder complete() {
        this.completed = true;
        return this;
    }
}
