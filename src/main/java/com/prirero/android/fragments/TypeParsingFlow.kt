package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Turns a flow of JSON strings into a flow of parsed lists.
internal class TypeParsingFlow(
    private val upstream: Flow<String>,
    private val typeRef: TypeReference<*>
) : Flow<List<Map<String, Any?>>> {

    /**
     * Strings are parsed one by one as upstream emits; malformed JSON throws and ends collection.
     */
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) =
        upstream.collect(TypeParsingCollector(collector, typeRef))
}
