/*
 * Turns a flow of raw values into a flow of parsed row lists. Each collection wraps the downstream
 * collector in a JsonParsingCollector built with the given type reference.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RowInfosFlow(
    private val flow: Flow<Any?>,
    private val reference: TypeReference<List<Map<String, Any?>>>
) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(JsonParsingCollector(collector, reference))
    }
}
