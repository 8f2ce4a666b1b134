package com.prirero.android.fragments.agenda

import o.EventRepository
import o.ErrorReporter

// The response is not used; failures are reported instead of rethrown.
suspend fun fetchFilterCategoriesRaw(
    client: EventRepository,
    endpoint: String,
    headers: Map<String, String>,
    cache: Boolean
) {
    // Returns normally whether the request succeeds or fails, so callers cannot tell which
    // happened.
    try {
        client.request("GET", endpoint, headers = headers, cache = cache)
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}
