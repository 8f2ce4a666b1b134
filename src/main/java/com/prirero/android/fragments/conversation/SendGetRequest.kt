/*
 * Sends a GET with empty headers, using shouldDebounce as the cache flag.
 */
package com.prirero.android.fragments.conversation

import o.ErrorReporter
import o.EventRepository

internal suspend fun EventRepository.sendGetRequest(data: String, params: MutableMap<String, Any>?, shouldDebounce: Boolean) {
    try {
        request("GET", data, params = params, headers = emptyMap(), cache = shouldDebounce)
    } catch (e: Exception) {
        // Failures are reported, not rethrown.
        ErrorReporter.report(e)
    }
}
