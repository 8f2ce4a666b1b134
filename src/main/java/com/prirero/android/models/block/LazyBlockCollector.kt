/*
 * Wraps a downstream collector. It casts each incoming value to String, parses it with the shared
 * mapper and type reference, and forwards the parsed object.
 */
package com.prirero.android.models.block

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class LazyBlockCollector(private val collector: FlowCollector<Any>,
                         private val typeRef: TypeReference<Any>) :
        FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        val parsed = EventRepository.mapper.readValue(value as String, typeRef)
        collector.emit(parsed)
    }

}
