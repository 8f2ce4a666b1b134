package com.prirero.android.fragments

import common.ErrorLog

/**
 * Passes the throwable to ErrorLog.report; it is not rethrown.
 */
internal inline fun reportRowInfosError(e: Throwable) {
    ErrorLog.report(e)
}
