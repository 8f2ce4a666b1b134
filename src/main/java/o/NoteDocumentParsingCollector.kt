/*
 * Forwards each incoming JSON string to a downstream collector as a NoteDocument, decoding it with
 * the mapper held by EventRepository.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector

internal class NoteDocumentParsingCollector(private val collector: FlowCollector<NoteDocument>, private val reference: TypeReference<NoteDocument?>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Decoding and emitting happen in one suspend call, so each upstream string waits until
        // the downstream collector has finished with the previous document.
        collector.emit(EventRepository.mapper.readValue<NoteDocument>(value, reference))
    }
}
