package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc.ConversationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RumPostJsonFlow(
    private val client: ApiClient,
    private val url: String,
    private val headers: Map<String, Any?>,
    private val body: Map<String, Any>,
    private val flag: Boolean,
    private val reference: TypeReference<ConversationDetails>
) : Flow<ConversationDetails> {
    /**
     * Every collect sends a new POST and emits exactly one value. Request failures propagate to
     * the collector.
     */
    override suspend fun collect(collector: FlowCollector<ConversationDetails>) {
        val rawResponse = client.write("POST", url, headers, body, flag)
        val mapper = ApiClient.mapper()
        // convertValue maps the returned object instead of parsing response text.
        val decoded = mapper.convertValue(rawResponse, reference)
        collector.emit(decoded)
    }
}
