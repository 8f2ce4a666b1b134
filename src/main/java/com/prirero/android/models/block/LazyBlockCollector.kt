package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.NetworkClient

class LazyBlockCollector(private val collector: FlowCollector<Any>,
                         private val typeRef: TypeReference<Any>) :
        FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Each upstream value must be a JSON String, or this throws ClassCastException.
        val parsed = NetworkClient.mapper().readValue(value as String, typeRef)
        collector.emit(parsed)
    }

}
