package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import common.ApiClient
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun <T> FlowCollector<T>.postAndConvert(api: ApiClient, path: String, params: MutableMap<String, Any?>, emptyHeaders: Map<String, Any?>?, onUiResponse: Boolean, ref: TypeReference<T>) {
    // A non-String response throws ClassCastException, and request errors propagate to the caller.
    val response = api.request("POST", path, params, emptyHeaders, onUiResponse) as String
    emit(ApiClient.mapper().convertValue(response, ref))
}
