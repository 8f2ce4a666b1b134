/*
 * Turns each JSON string into a T with the shared ApiClient mapper, then passes the decoded value
 * on to the wrapped collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.ApiClient

class DecodingCollector<T : Any>(
        private val collector: FlowCollector<T>,
        private val reference: TypeReference<T>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val t: T = ApiClient.mapper().readValue(value, reference)
        return collector.emit(t)
    }
}
