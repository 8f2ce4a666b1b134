/*
 * Lets a typed collector accept untyped values. Each value must be a JSON String, or the cast
 * throws; it is parsed with the type reference and then passed on.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonParsingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {

        val obj = EventRepository.mapper.readValue(value as String, reference)

        collector.emit(obj)
    }
}
