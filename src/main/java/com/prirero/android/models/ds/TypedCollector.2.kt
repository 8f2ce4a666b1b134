package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import core.SourceLoader
import kotlinx.coroutines.flow.FlowCollector

class TypedCollector(
    private val collector: FlowCollector<Any>,
    private val typeRef: TypeReference<Any>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A string that fails to parse throws here and ends collection.
        collector.emit(SourceLoader.objectMapper().readValue(value, typeRef))
    }
}
