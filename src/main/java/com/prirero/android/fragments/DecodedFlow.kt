/*
 * Turns a flow of raw values into a flow of decoded BlockInfo lists by wrapping each downstream
 * collector in a DecodingCollector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DecodedFlow(
    private val source: Flow<Any?>,
    private val reader: TypeReference<List<BlockInfo<*, *>>>
) : Flow<List<BlockInfo<*, *>>> {
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) =
        source.collect(DecodingCollector(collector, reader))
}
