/*
 * Wraps a flow of JSON strings as a cold flow of parsed block lists, decoding each string through
 * BlockListCollector.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BlockListFlow(
    private val source: Flow<String>,
    private val blockListType: TypeReference<List<BlockInfo<*, *>>>
) : Flow<List<BlockInfo<*, *>>> {
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        // Each collect re-collects the source, so parsing runs again per collector.
        source.collect(BlockListCollector(collector, blockListType))
    }
}
