/*
 * Sends a POST through the repository, decodes the string reply into T with the shared mapper and
 * emits it to this collector.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun <T> FlowCollector<T>.postAndConvert(api: EventRepository, path: String, params: MutableMap<String, Any?>, emptyHeaders: Map<String, Any?>?, onUiResponse: Boolean, ref: TypeReference<T>) {
    // Null headers become an empty map.
    val response = api.request("POST", path, params as Map<String, Any>, emptyHeaders as Map<String, String>? ?: emptyMap(), onUiResponse) as String
    emit(EventRepository.mapper.readValue(response, ref))
}
