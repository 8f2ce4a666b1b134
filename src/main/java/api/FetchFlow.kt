package api

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each collection sends a new GET request, and request failures reach the collector.
 */
fun <T> ApiClient.fetchFlow(path: String, body: Map<String, Any>, cache: Boolean, typeReference: TypeReference<T>): Flow<T> = flow {
    val resultAsString: String = request("GET", path, body = body, isCacheable = cache)
    emit(ApiClient.mapper.convertValue(resultAsString, typeReference))
}
