/*
 * Each run call does one POST and parses the reply with the shared Jackson mapper into exactly one
 * emitted value.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

// Sends a POST request and emits the response converted with the type reference.
internal class ReadResponseLambda(
    private val client: EventRepository,
    private val url: String,
    private val params: Map<String, Any?>,
    private val valueBase: Map<String, Any?>,
    private val flag: Boolean,
    private val reference: TypeReference<*>
) {
    suspend fun run(collector: FlowCollector<Any?>) {
        // Nothing is caught here: request or parse errors reach the caller, and a non-String reply
        // fails the cast.
        val response = client.request("POST", url, params as Map<String, Any>, valueBase as Map<String, String>, flag) as String
        collector.emit(EventRepository.mapper.readValue(response, reference))
    }
}
