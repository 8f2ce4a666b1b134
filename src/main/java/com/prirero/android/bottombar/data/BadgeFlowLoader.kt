/*
 * Fetches one Badge into a flow: the collector extension sends a GET through the repository with
 * the stored headers and cache flag, parses the string body with the repository's shared Jackson
 * mapper and the given type reference, then emits it.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import o.EventRepository

class BadgeFlowLoader(
    private val api: EventRepository,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean,
    private val typeRef: TypeReference<Badge>
) {

    suspend fun FlowCollector<Badge>.collectInto() {
        // The `as String` cast throws ClassCastException if the request returns anything other
        // than a String.
        val response = api.request("GET", endpoint, headers = additionalHeaders, cache = cache) as String
        val result: Badge = EventRepository.objectMapper().readValue(response, typeRef)
        emit(result)
    }

}
