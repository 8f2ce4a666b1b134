/*
 * Wraps a flow of JSON strings so that each collected string reaches the downstream collector as a
 * decoded BlockInfo list.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlockListFlow(private val flow: Flow<String>, private val reference: TypeReference<List<BlockInfo<*, *>>>) : Flow<List<BlockInfo<*, *>>> {

    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        // Nothing is decoded until collect is called.
        flow.collect(BlockListDecodingCollector(collector, reference))
    }
}
