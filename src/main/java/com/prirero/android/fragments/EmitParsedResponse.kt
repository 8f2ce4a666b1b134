/*
 * Fetches a URL with GET, parses the text body with the repository's shared mapper, and emits the
 * parsed object.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.emitParsedResponse(source: EventRepository, url: String, headers: Map<String, String>, ignoreErrors: Boolean, typeRef: TypeReference<Any?>) {
    // Any result that is not a String fails this cast, so nothing is emitted.
    val response = source.request("GET", url, headers = headers, cache = ignoreErrors) as String
    val parsedObject = EventRepository.mapper.readValue(response, typeRef)
    emit(parsedObject)
}
