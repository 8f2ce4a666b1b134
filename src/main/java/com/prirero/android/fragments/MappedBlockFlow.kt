/*
 * Wraps an untyped flow so that each collection hands the downstream collector to a
 * BlockListCollector, which carries the type reference.
 */
package com.prirero.android.fragments

import com.prirero.android.models.block.BlockListCollector
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedBlockFlow(private val source: Flow<Any?>, private val reference: TypeReference<*>) : Flow<List<BlockInfo<*, *>?>> {
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>?>>) {
        // Nothing is read until collect is called, and each call collects source again.
        source.collect(BlockListCollector(collector, reference))
    }
}
