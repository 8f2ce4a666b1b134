/*
 * Presents a flow of JSON strings as a flow of map lists. Each string is decoded through
 * DecodingCollector only as the flow is collected.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DecodingFlow(
        private val flow: Flow<String>,
        private val reference: TypeReference<List<Map<String, Any>>>) : Flow<List<Map<String, Any>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        flow.collect(DecodingCollector(collector, reference))
    }
}
