/*
 * Presents a string flow as a flow of BlockInfo lists by collecting upstream through
 * LoadBlocksDecodingCollector, one list per string.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadBlocksListFlow(private val flow: Flow<String>, private val reference: TypeReference<List<BlockInfo<*, *>>>) : Flow<List<BlockInfo<*, *>>> {

    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        // Nothing is read or decoded until a collector subscribes.
        flow.collect(LoadBlocksDecodingCollector(collector, reference))
    }
}
