package com.prirero.android.appscripts

import app.LogRegistry as SMLog

internal fun AppScriptsExecutor.handleAppScriptFlowError(
    throwable: Throwable,
    errorCallback: ((Throwable) -> Unit)?,
) {
    // Logged before the callback, so the error is recorded even when no callback is given.
    SMLog.e(throwable)

    errorCallback?.invoke(throwable)

    espressoIdlingResource
}
