package com.prirero.android.fragments

import o.ErrorReporter


/**
 * Passes the throwable to ErrorReporter.report; it is not rethrown.
 */
internal inline fun reportRowInfosError(e: Throwable) {
    ErrorReporter.report(e)
}
