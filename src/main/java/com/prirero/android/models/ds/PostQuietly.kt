package com.prirero.android.models.ds

import core.ErrorReporter
import core.SourceLoader

// Failures of the request are reported instead of being rethrown.
suspend fun SourceLoader.postQuietly(
    endpoint: String,
    body: Map<String, *>,
    headers: Map<*, *>,
    cache: Boolean,
) {
    try {
        write("POST", endpoint, body, headers, cache)
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}
