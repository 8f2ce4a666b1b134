package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

internal class PostRequestLoader(
    private val api: ApiClient,
    private val url: String,
    private val headers: Map<String, String>,
    private val params: Map<String, Any?>,
    private val flag: Boolean,
    private val type: TypeReference<*>
) {

    suspend fun collect(collector: FlowCollector<Any?>) {
        // Throws ClassCastException when the request result is not a String.
        val response = api.request("POST", url, headers, params, flag) as String

        // convertValue maps that string onto the runtime type held by type.
        val data: Any? = ApiClient.jsonMapper().convertValue(response, type)

        collector.emit(data)
    }
}
