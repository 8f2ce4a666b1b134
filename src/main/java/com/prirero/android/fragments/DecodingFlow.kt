/*
 * Wraps a string flow so that each collect runs the source through a ValueDecodingCollector, which
 * emits every string decoded as a list of maps.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DecodingFlow(
    private val source: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any>>>
) : Flow<List<Map<String, Any>>> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        source.collect(ValueDecodingCollector(collector, reference))
    }
}
