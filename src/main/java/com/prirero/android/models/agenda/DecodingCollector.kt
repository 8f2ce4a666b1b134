package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

/**
 * Parses each string into T with the shared mapper. Parse errors propagate out of emit.
 */
class DecodingCollector<T>(private val collector: FlowCollector<T>,
                           private val typeRef: TypeReference<T>) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        collector.emit(ApiClient.JsonHelper.mapper().readValue(value, typeRef))
    }
}
