/*
 * Turns a flow of JSON strings into a flow of conversation details; nothing is read until it is
 * collected, and each upstream string is parsed as it arrives.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationDetailsFlow(
    private val upstream: Flow<String>,
    private val type: TypeReference<MessageNavDoc.ConversationDetails>
) : Flow<MessageNavDoc.ConversationDetails> {
    override suspend fun collect(collector: FlowCollector<MessageNavDoc.ConversationDetails>) {
        upstream.collect(ConversationDetailsCollector(collector, type))
    }
}
