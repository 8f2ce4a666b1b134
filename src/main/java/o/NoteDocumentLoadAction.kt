/*
 * Emits one NoteDocument, or null, for the query, ignoring the passed value. It observes the DAO
 * response for the query, the fixed argument 0 and the current event id, and drops consecutive
 * repeats. It then wraps the result in DistinctStringFlow and DecodingFlow on the repository
 * dispatcher and keeps only the first result.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

internal class NoteDocumentLoadAction(private val context: EventRepository,
                                      private val query: String) {
    suspend operator fun invoke(collector: FlowCollector<NoteDocument?>, value: Any?) {
        val noteContext = context
        val doc = query

        // A missing event or appEIDPID still runs the query, using an empty id.
        val eventId = noteContext.event?.appEIDPID ?: ""
        val type = object : TypeReference<NoteDocument>() {}

        collector.emit(DecodingFlow(DistinctStringFlow(noteContext.db.prireRoDao()
                .observeResponse(doc, 0, eventId)
                .distinctUntilChanged()), type)
                .flowOn(noteContext.dispatcher)
                .firstOrNull())
    }
}
