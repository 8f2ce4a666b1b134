/*
 * Sends one POST when collected and emits the response body decoded as ConversationDetails, so
 * every collection issues a new request.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc.ConversationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RumPostJsonFlow(
    private val client: EventRepository,
    private val url: String,
    private val headers: Map<String, Any?>,
    private val body: Map<String, Any>,
    private val flag: Boolean,
    private val reference: TypeReference<ConversationDetails>
) : Flow<ConversationDetails> {
    override suspend fun collect(collector: FlowCollector<ConversationDetails>) {
        // The map casts are unchecked generic casts; a failing request throws to the collector.
        val rawResponse = client.request("POST", url, headers as Map<String, Any>?, body as Map<String, String>, flag)
        val mapper = EventRepository.mapper
        // A parse error also propagates, and nothing is emitted.
        val decoded = mapper.readValue(rawResponse, reference)
        collector.emit(decoded)
    }
}
