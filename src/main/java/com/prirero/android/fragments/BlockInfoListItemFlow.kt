/*
 * Exposes an untyped flow as a flow of BlockInfo lists. Collecting it collects the upstream
 * through a BlockInfoListItemCollector, which parses each value for the caller.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BlockInfoListItemFlow(private val flow: Flow<Any?>,
                                     private val reference: TypeReference<List<BlockInfo<*, *>>>) :
        Flow<List<BlockInfo<*,*>>> {
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) =
        flow.collect(BlockInfoListItemCollector(collector, reference))
}
