package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Turns a flow of JSON strings into a flow of parsed lists.
internal class JsonReadingFlow(private val upstream: Flow<String>, private val typeRef: TypeReference<*>) :
    Flow<List<Map<String, Any?>>> {


    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        // Each string is parsed as it arrives; malformed JSON throws and ends the whole
        // collection.
        upstream.collect(JsonReadingCollector(collector, typeRef))
    }
}
