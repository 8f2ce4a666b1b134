package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.DataLoader

/**
 * Request and parse failures propagate to the caller; a success emits exactly one list.
 */
internal suspend fun FlowCollector<List<BlockInfo<*, *>>>.loadBlockList(
    loader: DataLoader,
    endpoint: String,
    additionalHeaders: Map<String, String>,
    cache: Boolean,
    blockListType: TypeReference<List<BlockInfo<*, *>>>
) {
    val data: String = loader.request("GET", endpoint, headers = additionalHeaders, cache = cache)
    val blocks = DataLoader.objectMapper().readValue<List<BlockInfo<*, *>>>(data, blockListType)
    emit(blocks)
}
