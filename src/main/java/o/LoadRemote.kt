/*
 * Builds a cold flow that makes one GET request on collection and emits the body parsed as T.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

inline fun <reified T> EventRepository.fetch(path: String, query: Map<String, Any?>, multiPart: Boolean): Flow<T> {
    val type = object : TypeReference<T>() {}
    return flow {
        // Request and parse failures reach the collector, since nothing is caught here.
        val body = request("GET", path, params = query as Map<String, Any>, headers = emptyMap(), cache = multiPart)
        emit(EventRepository.mapper.readValue(body, type))
    }
}
