/*
 * Turns a flow of JSON strings into filter-category lists. Each upstream string is parsed by a
 * JsonValueCollector wrapping the downstream collector.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonValueFlow(
    private val upstream: Flow<String>,
    private val typeRef: TypeReference<List<FilterCategory>>
) : Flow<List<FilterCategory>> {
    override suspend fun collect(collector: FlowCollector<List<FilterCategory>>) {
        upstream.collect(JsonValueCollector(collector, typeRef))
    }
}
