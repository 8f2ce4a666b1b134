/*
 * Decodes a flow of raw string values lazily. Each collection wraps the downstream collector in
 * ReadingCollector, which yields lists of string-keyed maps.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReadingFlow(
    private val flow: Flow<Any?>,
    private val reference: TypeReference<List<Map<String, Any?>>>,
) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(ReadingCollector(collector, reference))
    }
}
