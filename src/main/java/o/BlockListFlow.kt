/*
 * Adapts a flow of raw values into a flow of block lists. Each upstream value is parsed by
 * ReadValueCollector using the given Jackson type reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlockListFlow(private val flow: Flow<Any?>,
                    private val reference: TypeReference<*>) : Flow<List<BlockInfo<*, *>>> {
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        flow.collect(ReadValueCollector(collector, reference))
    }
}
