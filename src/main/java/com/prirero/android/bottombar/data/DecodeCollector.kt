/*
 * Parses each incoming JSON string into type T using the repository's shared Jackson mapper, then
 * passes the result to the wrapped collector; a parse error is thrown to the caller.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import o.EventRepository

class DecodeCollector<T>(
    private val unsafeFlow: kotlinx.coroutines.flow.FlowCollector<T>,
    private val typeRef: TypeReference<T>
) : kotlinx.coroutines.flow.FlowCollector<String> {
    override suspend fun emit(value: String) {
        unsafeFlow.emit(EventRepository.objectMapper().readValue(value, typeRef))
    }
}
