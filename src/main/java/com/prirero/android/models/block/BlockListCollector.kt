/*
 * Adapts a typed FlowCollector to receive raw JSON strings, parsing each one with Jackson into the
 * given type before forwarding it.
 */
package com.prirero.android.models.block

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class BlockListCollector<T>(
    private val collector: FlowCollector<T>,
    private val blockListType: TypeReference<*>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The value must be a String, or the cast throws ClassCastException; a parse failure also
        // throws into the emitting flow.
        val readValue = EventRepository.mapper.readValue(value as String, blockListType)
        @Suppress("UNCHECKED_CAST")
        collector.emit(readValue as T)
    }
}
