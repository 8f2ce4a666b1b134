/*
 * Sends a GET through EventRepository.request with auth as params and the boolean as cache;
 * exceptions are reported to ErrorReporter, not rethrown.
 */
package com.prirero.android.bottombar

import o.ErrorReporter
import o.EventRepository

suspend fun fetchSourceLoad5(       
    log: EventRepository,
    data: String,
    auth: Map<*, *>,
    headers: Boolean
) {
    try {
        // The request body keeps its default value.
        log.request("GET", data, params = auth as Map<String, Any>, headers = emptyMap(), cache = headers)
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}
