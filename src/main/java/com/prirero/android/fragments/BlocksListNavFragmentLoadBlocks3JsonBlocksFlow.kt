/*
 * Each collect subscribes to the upstream flow and parses every item through JsonBlocksCollector;
 * nothing runs until collected.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlocksListNavFragmentLoadBlocks3JsonBlocksFlow(
    private val flow: Flow<Any?>,
    private val reference: TypeReference<*>,
) : Flow<List<BlockInfo<*, *>>> {

    /**
     * The cast lets parsed Any? values reach this collector, so the reference must describe a
     * List<BlockInfo<*, *>>.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        flow.collect(BlocksListNavFragmentLoadBlocks3JsonBlocksCollector(collector as FlowCollector<Any?>, reference))
    }
}
