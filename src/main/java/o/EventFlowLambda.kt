/*
 * Looks up the cached response rows for path, keyed by a hash of the header map and the current
 * event's id, through the repository's DAO. Rows without content are skipped, and each JSON string
 * is decoded into a NoteDocument on the repository's dispatcher. Only the first decoded document
 * is passed to the collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Emits the first stored value for [path] from the local database, or null if there is none.
 */
class EventFlowLambda(
    private val loader: EventRepository,
    private val path: String,
    private val map: Map<String, String>
) {

    // value is not used
    suspend operator fun invoke(
        collector: FlowCollector<NoteDocument?>,
        value: Any?
    ) {
        // Equal header maps give equal hashes, so they select the same stored row.
        val projectionHash = map.hashCode()
        val eventIdPid = loader.event?.appEIDPID ?: ""
        val typeReference = object : TypeReference<NoteDocument>() {}
        val items = loader.db.prireRoDao()
            .observeResponse(path, projectionHash, eventIdPid)
            .distinctUntilChanged()
        // firstOrNull stops collecting after one document, or yields null when the source
        // completes first.
        collector.emit(
            DistinctStringFlow(items)
                .map { EventRepository.mapper.readValue(it, typeReference) }
                .flowOn(loader.dispatcher)
                .firstOrNull()
        )
    }

}
