package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

// Sends a POST request and emits the response converted with the type reference.
internal class ReadResponseLambda(
    private val client: ApiClient,
    private val url: String,
    private val params: Map<String, Any?>,
    private val valueBase: Map<String, Any?>,
    private val flag: Boolean,
    private val reference: TypeReference<*>
) {
    suspend fun run(collector: FlowCollector<Any?>) {
        // Throws if the response is not a String; request failures propagate instead of being
        // reported.
        val response = client.request("POST", url, params, valueBase, flag) as String
        collector.emit(ApiClient.objectMapper().convertValue(response, reference))
    }
}
