/*
 * Adapts a collector of T into one that accepts JSON strings, parsing each with the shared mapper
 * before passing it on.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

class JsonDecoder<T>(
    private val downstream: FlowCollector<T>,
    private val serializer: TypeReference<*>
) : FlowCollector<String> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: String) {
        // The cast to T is unchecked, so a serializer that yields another type shows up only where
        // downstream uses the value.
        ObjectMapperFactory.mapper().readValue(value, serializer).let { downstream.emit(it as T) }
    }
}
