/*
 * Performs one POST through the repository, parses the string reply into the given Jackson type,
 * and emits the result once to the collector.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class PostRequestLoader(
    private val api: EventRepository,
    private val url: String,
    private val headers: Map<String, String>,
    private val params: Map<String, Any?>,
    private val flag: Boolean,
    private val type: TypeReference<*>
) {

    suspend fun collect(collector: FlowCollector<Any?>) {
        // The reply must be a String: anything else fails the cast and throws before anything is
        // emitted.
        val response = api.request("POST", url, params as Map<String, Any>, headers, flag) as String

        val data: Any? = EventRepository.mapper.readValue(response, type)

        collector.emit(data)
    }
}
