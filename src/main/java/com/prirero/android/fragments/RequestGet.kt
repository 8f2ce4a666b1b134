/*
 * Sends a GET request only for its side effects and discards the response.
 */
package com.prirero.android.fragments

import o.ErrorReporter
import o.EventRepository


suspend fun requestGet(source: EventRepository, url: String, headers: Map<String, String>, ignoreErrors: Boolean) {
    try {
        source.request("GET", url, headers = headers, cache = ignoreErrors)
    } catch (error: Exception) {
        // Failures are reported and swallowed, so the caller continues as if the request
        // succeeded.
        ErrorReporter.report(error)
    }
}
