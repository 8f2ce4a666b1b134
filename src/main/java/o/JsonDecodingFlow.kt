/*
 * Turns a flow of JSON strings into a flow of ConversationDetails, decoding lazily each time it is
 * collected.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc.ConversationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlow(
    private val source: Flow<String>,
    private val reference: TypeReference<ConversationDetails>
) : Flow<ConversationDetails> {
    override suspend fun collect(collector: FlowCollector<ConversationDetails>) {
        // Each string is parsed and emitted downstream before the next is read.
        source.collect(JsonDecodingCollector(collector, reference))
    }
}
