package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body that sends a POST request and emits the response converted to the referenced type.
 */
fun <T> postAndConvertBlocks(
    client: ApiClient,
    url: String,
    headers: Map<String, Any?>,
    params: Map<String, Any?>,
    flag: Boolean,
    reference: TypeReference<T>,
): suspend FlowCollector<T>.() -> Unit = {
    val response = client.request("POST", url, headers, params, flag)
    emit(ApiClient.objectMapper().convertValue(response, reference))
}
