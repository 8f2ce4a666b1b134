package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import core.SourceRepository
import kotlinx.coroutines.flow.FlowCollector

class JsonParsingCollector(
    private val collector: FlowCollector<List<Map<String, Any>>>,
    private val reference: TypeReference<List<Map<String, Any>>>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {

        // Malformed JSON throws out of emit and ends collection, because nothing here catches it.
        val obj = SourceRepository.objectMapper().readValue(value, reference)

        collector.emit(obj)
    }
}
