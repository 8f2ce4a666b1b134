/*
 * Logs a failed app script flow, then passes the throwable to the optional callback.
 */
package com.prirero.android.appscripts

import app.LogRegistry

internal fun AppScriptsExecutor.handleAppScriptFlowError(
    throwable: Throwable,
    errorCallback: ((Throwable) -> Unit)?,
) {
    LogRegistry.e(throwable)

    errorCallback?.invoke(throwable)

    espressoIdlingResource
}
