/*
 * Sends a POST through EventRepository.request with the stored URL, headers and parameters. The
 * returned text is then parsed into a NoteDocument and emitted to the collector passed to
 * invokeSuspend.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector

internal class PostAndConvertCoroutine(private val client: EventRepository, private val url: String, private val headers: Map<String, Any>?, private val params: Map<String, String>, private val asString: Boolean, private val reference: TypeReference<NoteDocument?>?) {
    /**
     * The request and the parse run on every call, so calling this twice sends two POSTs.
     */
    suspend fun invokeSuspend(collector: FlowCollector<NoteDocument>) {
        // The response body is converted to a NoteDocument and emitted.
        val data = client.request("POST", url, headers, params, asString) as String
        // The cast to String above requires request to return text. Any other result throws
        // ClassCastException, and nothing is emitted.
        collector.emit(EventRepository.mapper.readValue<NoteDocument>(data, reference))
    }
}
