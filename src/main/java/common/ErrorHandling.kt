package common

import o.ErrorReporter

/** Reports an error a screen caught (the list screen's failed load); it is not rethrown. */
fun Throwable.handleError() = ErrorReporter.report(this)
