package com.prirero.android.models.block

import o.ErrorReporter
import o.EventRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * Requests the endpoint and reports any exception instead of rethrowing it
 */
internal suspend fun FlowCollector<List<BlockInfo<*, *>>>.loadBlocksCatching(
    loader: EventRepository,
    endpoint: String,
    additionalHeaders: Map<String, String>,
    cache: Boolean
) {
    try {
        // The response is discarded and nothing is emitted, so collectors get no value on success
        // or failure.
        loader.request("GET", endpoint, headers = additionalHeaders, cache = cache)
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}
