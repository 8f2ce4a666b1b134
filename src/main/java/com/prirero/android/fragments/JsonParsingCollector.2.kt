package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import common.ContentLoader
import kotlinx.coroutines.flow.FlowCollector

class JsonParsingCollector<T>(private val collector: FlowCollector<Any?>, private val targetType: TypeReference<Any?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream must emit only Strings.
        val json = value as String
        // Malformed JSON throws here and ends the whole flow, not just this value.
        val parsed = ContentLoader.objectMapper().readValue(json, targetType)
        collector.emit(parsed)
    }
}
