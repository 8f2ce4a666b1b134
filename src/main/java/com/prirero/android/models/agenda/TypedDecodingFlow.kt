/*
 * Turns a flow of JSON strings into a Flow<T>. Each collect subscribes upstream and routes every
 * string through TypedDecodingCollector.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedDecodingFlow<T>(private val upstream: Flow<String>, private val typeRef: TypeReference<T>) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(TypedDecodingCollector(collector, typeRef))
    }
}
