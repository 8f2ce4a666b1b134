/*
 * Wraps a flow of JSON strings so each string is parsed with the given type reference when
 * collected, then passed downstream.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decodes each JSON string of [source] into a [List]<[Map]<[String], [Any]>>
 */
internal class DecodedJsonFlow(
    private val source: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any>>>
) : Flow<List<Map<String, Any>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        // Parse errors surface in the collecting coroutine.
        source.collect(JsonDecodingCollector(collector, reference))
    }
}
