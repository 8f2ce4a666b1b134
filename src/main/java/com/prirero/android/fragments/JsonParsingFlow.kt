/*
 * Wraps a flow of strings so that collecting it parses each string into a list of maps.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts string results to JSON objects
 */
class JsonParsingFlow(private val flow: Flow<String>, private val reference: TypeReference<List<Map<String, Any>>>) : Flow<List<Map<String, Any>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {

        // Parsing is lazy: nothing is read or parsed until a caller collects, and each upstream
        // string is parsed as it arrives.
        flow.collect(
            JsonParsingCollector(collector, reference)
        )
    }
}
