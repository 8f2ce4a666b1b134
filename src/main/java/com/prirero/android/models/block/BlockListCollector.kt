package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import core.DataLoader
import kotlinx.coroutines.flow.FlowCollector

internal class BlockListCollector(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val blockListType: TypeReference<List<BlockInfo<*, *>>>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Each string is parsed on its own; a malformed one throws and stops the whole collection.
        val readValue = DataLoader.objectMapper().readValue<List<BlockInfo<*, *>>>(value, blockListType)
        collector.emit(readValue)
    }
}
