/*
 * Presents a flow of JSON strings as a flow of ConversationDetails. Collecting it collects the
 * source through a DecodingCollector, so each element is parsed lazily when it arrives.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DecodingFlow(
    private val flow: Flow<String?>, private val type: TypeReference<MessageNavDoc.ConversationDetails>
) : Flow<MessageNavDoc.ConversationDetails?> {
    override suspend fun collect(collector: FlowCollector<MessageNavDoc.ConversationDetails?>) {
        flow.collect(DecodingCollector(collector, type))
    }
}
