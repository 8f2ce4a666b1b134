package com.prirero.android.models.ds

import o.EventRepository
import o.ErrorReporter


// Failures of the request are reported instead of being rethrown.
suspend fun EventRepository.postQuietly(
    endpoint: String,
    body: Map<String, *>,
    headers: Map<*, *>,
    cache: Boolean,
) {
    try {
        request("POST", endpoint, body as Map<String, Any>, headers as Map<String, String>, cache)
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}
