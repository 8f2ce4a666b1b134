/*
 * Builds a cold flow that, on each collection, sends one GET request for path and emits the reply
 * parsed into the requested type.
 */
package api

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> EventRepository.fetchFlow(path: String, body: Map<String, Any>, cache: Boolean, typeReference: TypeReference<T>): Flow<T> = flow {
    val resultAsString: String? = request("GET", path, params = body, headers = emptyMap(), cache = cache)
    // Parse failures are not caught here, so they reach the collector.
    emit(EventRepository.mapper.readValue(resultAsString, typeReference))
}
