/*
 * Builds a cold flow that, when collected, GETs the endpoint through the repository, parses the
 * body with the shared mapper, and emits the single resulting category list.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import o.EventRepository

fun fetchFilterCategories(
    client: EventRepository,
    endpoint: String,
    headers: Map<String, String>,
    cache: Boolean,
    typeRef: TypeReference<List<FilterCategory>>
): Flow<List<FilterCategory>> = flow {
    val json = client.request("GET", endpoint, headers = headers, cache = cache)
    val categories = EventRepository.mapper.readValue(json, typeRef)
    emit(categories)
}
