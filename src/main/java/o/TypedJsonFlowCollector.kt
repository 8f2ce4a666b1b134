/*
 * Parses each incoming JSON string with the shared mapper and emits the resulting
 * ConversationDetails to the wrapped collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc.ConversationDetails
import kotlinx.coroutines.flow.FlowCollector

class TypedJsonFlowCollector(
    private val collector: FlowCollector<ConversationDetails>,
    private val reference: TypeReference<ConversationDetails>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val mapper = EventRepository.mapper
        // Malformed JSON throws here, ending the collection before anything reaches downstream.
        val decoded = mapper.readValue(value, reference)
        val downstream = collector
        downstream.emit(decoded)
    }
}
