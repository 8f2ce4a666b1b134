/*
 * Wraps an untyped flow as a flow of BlockInfo lists. Collection is delegated upstream through a
 * BlockInfoListCollector, so each upstream value is parsed as it arrives.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BlockInfoListFlow(private val flow: Flow<Any?>,
                                 private val reference: TypeReference<List<BlockInfo<*,*>>>) :
        Flow<List<BlockInfo<*,*>>> {
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*,*>>>) =
        flow.collect(BlockInfoListCollector(collector, reference))
}
