/*
 * Passes the throwable straight to ErrorReporter and returns its result.
 */
package com.prirero.android.fragments

import o.ErrorReporter


internal inline fun reportError(error: Throwable) = ErrorReporter.report(error)
