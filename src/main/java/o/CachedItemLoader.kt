/*
 * Looks up one cached response in the local database, decodes it as a list of string-keyed maps,
 * and emits only the first decoded value, or null, to the collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

internal class CachedItemLoader(
    private val audioDataSource: EventRepository,
    private val url: String,
    private val params: Map<String, String>
) {

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        val request = audioDataSource.run {
            // The cache row is keyed by URL, the params map's hash and the event id. Map.hashCode
            // sums entry hashes, so entry order does not change the key.
            db.prireRoDao().observeResponse(
                url,
                params.hashCode(),
                // Falls back to an empty id while no event is set
                event.let { if (it != null) it.appEIDPID else "" }
            )
        }

        val types = object : TypeReference<List<Map<String, Any?>>>() {}

        val listOfMaps = ReadingFlow(StringFlow(request.distinctUntilChanged()), types)
            .flowOn(audioDataSource.dispatcher)
            .firstOrNull()

        return collector.emit(listOfMaps)
    }
}
