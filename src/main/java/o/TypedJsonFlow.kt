/*
 * Decodes each JSON string from the source flow into ConversationDetails, parsing lazily per
 * collection through TypedJsonFlowCollector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc.ConversationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedJsonFlow(
    private val source: Flow<String>,
    private val reference: TypeReference<ConversationDetails>
) : Flow<ConversationDetails> {
    override suspend fun collect(collector: FlowCollector<ConversationDetails>) {
        source.collect(TypedJsonFlowCollector(collector, reference))
    }
}
