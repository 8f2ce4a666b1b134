/*
 * Turns a flow of nullable JSON strings into a flow of map lists, parsing each string through a
 * ConvertingCollector with the given type reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConvertedJsonFlow(
    private val flow: Flow<String?>,
    private val reference: TypeReference<*>
) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(ConvertingCollector(collector, reference))
    }
}
