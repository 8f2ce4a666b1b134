package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import common.ContentLoader
import kotlinx.coroutines.flow.FlowCollector

/**
 * Request and parse failures propagate to the collector instead of being reported.
 */
suspend fun FlowCollector<Any?>.emitParsedResponse(source: ContentLoader, url: String, headers: Map<String, String>, ignoreErrors: Boolean, typeRef: TypeReference<Any?>) {
    // Throws if the response is null or not a String.
    val response = source.request("GET", url, headers = headers, ignoreErrors = ignoreErrors) as String
    val parsedObject = ContentLoader.objectMapper().convertValue(response, typeRef)
    emit(parsedObject)
}
