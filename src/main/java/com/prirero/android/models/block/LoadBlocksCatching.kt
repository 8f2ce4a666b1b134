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
    // A success emits the parsed list once; a failed request or parse is reported and emits nothing.
    val blocks = try {
        val data: String? = loader.request("GET", endpoint, headers = additionalHeaders, cache = cache)
        EventRepository.mapper.readValue<List<BlockInfo<*, *>>>(data, RequestBlockListTypeRef())
    } catch (e: Exception) {
        ErrorReporter.report(e)
        return
    }
    emit(blocks)
}
