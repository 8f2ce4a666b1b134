/*
 * Each collect routes upstream items through ParsedBlocksCollector and emits the parsed block
 * lists; work starts only on collection.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlocksListNavFragmentLoadBlocks3ParsedBlocksFlow(
    private val flow: Flow<Any?>,
    private val reference: TypeReference<*>,
) : Flow<List<BlockInfo<*, *>>> {

    /**
     * Unchecked: the downstream collector receives whatever the reference parses to, so it must be
     * a list of BlockInfo.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        flow.collect(BlocksListNavFragmentLoadBlocks3ParsedBlocksCollector(collector as FlowCollector<Any?>, reference))
    }
}
