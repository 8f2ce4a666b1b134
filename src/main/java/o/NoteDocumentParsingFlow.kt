/*
 * Presents a Flow of strings as a cold Flow of NoteDocument values. The parsing step lives in
 * NoteDocumentParsingCollector, which this flow creates on each collect.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NoteDocumentParsingFlow(private val flow: Flow<String>, private val reference: TypeReference<NoteDocument?>) : Flow<NoteDocument> {
    override suspend fun collect(collector: FlowCollector<NoteDocument>) {
        // Cancellation or an exception from the downstream collector travels back out through this
        // upstream collect call.
        flow.collect(NoteDocumentParsingCollector(collector, reference))
    }
}
