/*
 * Cold flow that decodes each upstream JSON string into T by wrapping the downstream collector;
 * every collect re-collects the source.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonFlow<T>(private val flow: Flow<String>, private val type: TypeReference<T>) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(JsonDecodingCollector(collector, type))
    }
}
