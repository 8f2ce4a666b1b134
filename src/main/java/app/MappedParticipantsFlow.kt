/*
 * Turns a flow of untyped script results into participant maps. Each collection subscribes
 * upstream through a MappedParticipantsCollector, which converts every element.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedParticipantsFlow(
    private val flow: Flow<Any?>, private val type: TypeReference<List<Map<String, Any?>>>
) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(MappedParticipantsCollector(collector, type))
    }
}
