/*
 * Performs a POST, parses the returned JSON into the type captured by typeRef and emits one value
 * to the collector.
 */
package com.prirero.android.models.ds

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper for sending POST requests and converting result to typed source object
 */
private class TypedPostRequest(
        private val client: EventRepository,
        private val endpoint: String,
        private val bodyWithRequiredParams: Map<*, *>,
        private val additionalHeaders: Map<*, *>,
        private val cache: Boolean,
        private val typeRef: TypeReference<Any>
) {

    suspend fun emitTo(collector: FlowCollector<Any?>) {
        // Request and parse exceptions are not caught here; they propagate to the collecting flow
        // before anything is emitted.
        val json = client.request("POST", endpoint, bodyWithRequiredParams as Map<String, Any>, additionalHeaders as Map<String, String>, cache)
        val result: Any? = EventRepository.mapper.readValue(json, typeRef)
        collector.emit(result)
    }
}
