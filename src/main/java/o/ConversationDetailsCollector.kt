package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.FlowCollector

// Parses each JSON string into conversation details before passing it on.
class ConversationDetailsCollector(
    private val downstream: FlowCollector<MessageNavDoc.ConversationDetails>,
    private val type: TypeReference<MessageNavDoc.ConversationDetails>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A malformed string makes readValue throw, which ends the collection; nothing is skipped.
        downstream.emit(EventRepository.mapper.readValue(value, type))
    }
}
