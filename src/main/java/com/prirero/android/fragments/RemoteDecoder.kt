/*
 * Performs a GET request through the repository and emits the response body, decoded with the
 * shared mapper into the given type, as one value.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class RemoteDecoder(
    private val repository: EventRepository,
    private val path: String,
    private val headers: Map<String, String>,
    private val withCache: Boolean,
    private val reader: TypeReference<*>
) :
    suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // The response is cast to String; withCache is passed as the request's cache flag.
        val json = repository.request(
            "GET",
            path,
            headers = headers,
            cache = withCache
        ) as String
        collector.emit(
            EventRepository.mapper.readValue(
                json, reader
            )
        )
    }
}
