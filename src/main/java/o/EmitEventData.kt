/*
 * Emits one stored response, parsed from JSON into a map, for id s and the current event's
 * appEIDPID, or emits null if the response flow ends without a non-null entry.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

suspend fun FlowCollector<DataItemMapRead?>.emitEventData(logger: EventRepository, s: String) {
        // The event is set late; until then an empty id is used
        val str = try {
            logger.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        val reader = object : TypeReference<DataItemMapRead>() {}
        // flowOn runs the query and parsing on logger.dispatcher, and firstOrNull stops collecting
        // after the first non-null response.
        val result =
            logger.db.prireRoDao().observeResponse(s, 0, str)
                .distinctUntilChanged()
                .filterNotNull()
                .map { EventRepository.mapper.readValue(it.responseJson, reader) }
                .flowOn(logger.dispatcher)
                .firstOrNull()
        emit(result)
    }
