/*
 * Base for background tasks that send their failures to the log. onError first unwraps an
 * ExecutionException to its cause. It then passes a BackEndException to logBackEndException and
 * anything else to LogRegistry.logException. BackEndException carries a numeric code and a message
 * key next to the combined IOException message.
 */
package com.prirero.android.tasks;

import com.prirero.android.concurrent.AsyncTask;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import app.LogRegistry;

public abstract class BackEndTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private boolean logErrors = true;

    @Override
    public void onError(Throwable error) {
        // Unwrapping first lets the instanceof test below see a BackEndException that arrived
        // wrapped in an ExecutionException.
        if (error instanceof ExecutionException) {
            error = error.getCause();
        }

        if (error instanceof BackEndException) {
            logBackEndException((BackEndException)error);
        } else {
            LogRegistry.logException(error);
        }
    }

    public void logBackEndException(BackEndException backEndException) {
        if (logErrors) {
            LogRegistry.logError("An error at communicating to REST service: ", backEndException);
        }
    }

    public static class BackEndException extends IOException {
        private static final long serialVersionUID = 3720441522555284487L;

        public final int code;
        public final String message;
        public BackEndException(String message, Throwable cause) {
            super(1136 + "; " + message, cause);

            this.code = 1136;
            this.message = message;
        }

        public BackEndException(int code, String message) {
            // The superclass message joins code and message, so code 7 with "x" gives "7; x".
            super(code + "; " + message);

            this.code = code;
            this.message = message;
        }

        public int getErrorCode() {
            return code;
        }

        /** The i18n key of the error (getMessage() also carries the code). */
        public String getErrorMessage() {
            return message;
        }
    }
}
