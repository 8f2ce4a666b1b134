/*
 * Turns a flow of strings into a flow of filter-category lists by collecting upstream through a
 * DecodingCollector built from the downstream collector and type reference.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.models.agenda.DecodingCollector

class DecodedFilterFlow(
    private val upstream: Flow<String>,
    private val typeRef: TypeReference<List<FilterCategory>>
) : Flow<List<FilterCategory>> {
    override suspend fun collect(collector: FlowCollector<List<FilterCategory>>) {
        upstream.collect(
            DecodingCollector(collector, typeRef)
        )
    }
}
