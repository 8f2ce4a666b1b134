package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import o.EventRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parses each emitted JSON string with [reference] and passes the result on to [collector].
 */
class ParsingFlowCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every upstream value must be a String; any other type throws here.
        val s = value as String
        // Each string is parsed on its own, so one bad string fails only its own emission.
        val parsed = EventRepository.mapper.readValue(s, reference) as T
        collector.emit(parsed)
    }
}
