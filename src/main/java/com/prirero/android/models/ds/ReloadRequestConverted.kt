/*
 * Sends a GET to the endpoint through the EventRepository, parses the response body into the
 * requested type and emits it once.
 */
package com.prirero.android.models.ds

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class ReloadRequestConverted(
    private val apiClient: EventRepository,
    private val endpoint : String,
    private val headers : Map<String, String>,
    private val cache : Boolean,
    private val typeRef : TypeReference<out Any?>
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Request and parse errors are not caught here, so they propagate out of invoke to whoever
        // collects the flow.
        val source: String? = apiClient.request("GET", endpoint, headers = headers, cache = cache)
        val result = EventRepository.mapper.readValue(source, typeRef)
        collector.emit(result)
    }
}
