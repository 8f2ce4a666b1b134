package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body that sends a POST request and emits the response converted to the referenced type.
 */
fun <T> postAndConvertBlocks(
    client: EventRepository,
    url: String,
    headers: Map<String, Any?>,
    params: Map<String, Any?>,
    flag: Boolean,
    reference: TypeReference<T>,
): suspend FlowCollector<T>.() -> Unit = {
    val response = client.request("POST", url, headers as Map<String, Any>?, params as Map<String, String>, flag)
    emit(EventRepository.mapper.readValue(response, reference))
}
