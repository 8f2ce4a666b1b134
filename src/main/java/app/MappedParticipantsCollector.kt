/*
 * Forwards each upstream value after the repository's shared Jackson mapper converts it into a
 * list of string-keyed maps, as the supplied type reference describes.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.EventRepository as DataLoader

class MappedParticipantsCollector<T>(
    private val collector: FlowCollector<List<Map<String, Any?>>>, private val type: TypeReference<List<Map<String, Any?>>>
) : FlowCollector<T> {

    override suspend fun emit(value: T) =
        collector.emit((DataLoader.mapper.convertValue(value, type)))

}
