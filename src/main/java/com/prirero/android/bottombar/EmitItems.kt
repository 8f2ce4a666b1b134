/*
 * Fetches a URL once with GET, decodes the reply as JSON into the given type and emits that single
 * value.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.EventRepository

suspend fun FlowCollector<Any?>.emitItems(
    client: EventRepository,
    url: String,
    body: Map<String, Any>?,
    observe: Boolean,
    serializer: TypeReference<*>
) {
    // The observe flag is passed as cache; a reply that is not a String makes the cast throw, so
    // nothing is emitted.
    val raw = client.request("GET", url, params = body, headers = emptyMap(), cache = observe) as String
    EventRepository.objectMapper().readValue(raw, serializer).let { emit(it) }
}
