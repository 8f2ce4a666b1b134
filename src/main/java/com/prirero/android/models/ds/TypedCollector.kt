package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.HttpClient

/**
 * Converts String result to typed object in [collector].
 */
internal class TypedCollector<T>(
        private val collector: FlowCollector<Any?>,
        private val typeRef: TypeReference<Any>
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // Each string is parsed as JSON into the typeRef type; a parse failure propagates out of
        // emit.
        val result: Any? = HttpClient.objectMapper().readValue<Any>(value, typeRef)
        collector.emit(result)
    }
}
