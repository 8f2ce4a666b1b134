/*
 * Adapts a ConversationDetails collector to raw values. Each value is cast to a nullable String,
 * parsed by the repository's shared Jackson mapper against the type reference, and forwarded.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.FlowCollector
import o.EventRepository

class DecodingCollector<T>(
    private val collector: FlowCollector<MessageNavDoc.ConversationDetails?>, private val type: TypeReference<MessageNavDoc.ConversationDetails>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((EventRepository.mapper.readValue(value as String?, type)))
    }
}
