/*
 * Looks up the cached block list for a key and filter set in the local database and emits one
 * decoded value, or null when the stream completes without one.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

internal class BlockListLoad(
    private val source: EventRepository,
    private val key: String,
    private val filters: Map<String, String>,
) {
    suspend fun load(collector: FlowCollector<Any?>) {
        // Equal filter maps yield equal hashes, so they hit the same cached row.
        val filersHash = filters.hashCode()
        // The event is set late; an empty id is used until it is available.
        val appEidPid = try {
            source.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }

        // Both the list and its entries may be null in the cached JSON.
        val t = object : TypeReference<List<BlockInfo<*, *>?>?>() {}

        val flow = source.db.prireRoDao()
            .observeResponse(key, filersHash, appEidPid)
            .distinctUntilChanged()

        val collected = DistinctStringFlow(flow)

        // flowOn runs upstream work on the repository dispatcher; firstOrNull cancels after the
        // first item, so exactly one emission reaches the collector.
        BlockListFlow(collected, t)
            .flowOn(source.dispatcher)
            .firstOrNull()
            .let { collector.emit(it) }
    }
}
