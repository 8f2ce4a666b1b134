/*
 * Reports a failure from row info resolution to the error reporter.
 */
package com.prirero.android.fragments

import o.ErrorReporter

internal class RowInfosErrorHandler {

    suspend operator fun invoke(cause: Throwable) {
        ErrorReporter.report(cause)
    }
}
