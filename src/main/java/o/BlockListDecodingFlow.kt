/*
 * Presents an untyped upstream flow as a flow of block lists, decoding every upstream string
 * through BlockListDecoder against the supplied type reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BlockListDecodingFlow(
    private val flow: Flow<Any?>,
    private val reference: TypeReference<*>,
) : Flow<List<BlockInfo<*, *>>> {
    /**
     * Each collect call subscribes to the upstream flow anew, wrapping this downstream collector.
     */
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) =
        flow.collect(
            BlockListDecoder<List<BlockInfo<*, *>>>(
                collector = collector,
                reference = reference,
            )
        )
}
