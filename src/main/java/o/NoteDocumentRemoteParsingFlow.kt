/*
 * Lifts a Flow of strings into a Flow of NoteDocument by collecting the source through a
 * NoteDocumentRemoteParsingCollector, which parses each element.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NoteDocumentRemoteParsingFlow(private val flow: Flow<String>, private val reference: TypeReference<NoteDocument?>) : Flow<NoteDocument> {
    override suspend fun collect(collector: FlowCollector<NoteDocument>) {
        // Each element is parsed and delivered before the source is asked for the next one.
        flow.collect(NoteDocumentRemoteParsingCollector(collector, reference))
    }
}
