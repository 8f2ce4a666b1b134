/*
 * Wraps a string flow so that each collection re-collects the source into a TypedCollector built
 * from the downstream collector and typeRef cast to TypeReference<Any>.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedFlow @Suppress("UNCHECKED_CAST") constructor(
    private val source: Flow<String>,
    private val typeRef: TypeReference<*>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(TypedCollector(collector, typeRef as TypeReference<Any>))
    }
}
