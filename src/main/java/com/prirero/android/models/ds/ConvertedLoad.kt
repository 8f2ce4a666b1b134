/*
 * Sends a POST through request, reads the response with the shared Jackson mapper as the type
 * typeRef names, and emits that one result.
 */
package com.prirero.android.models.ds

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

suspend fun EventRepository.loadConverted(
    collector: FlowCollector<Any>,
    endpoint: String,
    body: Map<String, *>,
    headers: Map<*, *>,
    cache: Boolean,
    typeRef: TypeReference<*>,
) {
    // These casts are unchecked under erasure, so map entries of other types are not caught here.
    @Suppress("UNCHECKED_CAST")
    val converted = EventRepository.mapper.readValue(
        request("POST", endpoint, body as Map<String, Any>, headers as Map<String, String>, cache),
        typeRef as TypeReference<Any>,
    )
    collector.emit(converted)
}
