package com.prirero.android.fragments.conversation

import core.ErrorReporter
import core.RequestLog

internal suspend fun RequestLog.sendGetRequest(data: String, params: MutableMap<String, Any>?, shouldDebounce: Boolean) {
    // Failures are reported, not rethrown, so callers cannot tell that a request failed.
    try {
        request("GET", data, params = params, shouldDebounce = shouldDebounce)
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}
