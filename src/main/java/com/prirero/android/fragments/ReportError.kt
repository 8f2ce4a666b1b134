package com.prirero.android.fragments

import common.ErrorReporter

/**
 * Passes the throwable to ErrorReporter and returns whatever report returns.
 */
internal inline fun reportError(error: Throwable) = ErrorReporter.report(error)
