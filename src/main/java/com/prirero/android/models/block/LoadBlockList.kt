/*
 * Fetches an endpoint with GET, parses the body as a block list using the given type token, and
 * emits it once.
 */
package com.prirero.android.models.block

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<BlockInfo<*, *>>>.loadBlockList(
    loader: EventRepository,
    endpoint: String,
    additionalHeaders: Map<String, String>,
    cache: Boolean,
    blockListType: TypeReference<List<BlockInfo<*, *>>>
) {
    val data: String? = loader.request("GET", endpoint, headers = additionalHeaders, cache = cache)
    // Unlike loadBlocksCatching, no exception is caught, so a malformed response propagates to the
    // collector.
    val blocks = EventRepository.mapper.readValue<List<BlockInfo<*, *>>>(data, blockListType)
    emit(blocks)
}
