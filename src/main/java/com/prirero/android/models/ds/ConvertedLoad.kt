package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import core.SourceLoader
import kotlinx.coroutines.flow.FlowCollector

suspend fun SourceLoader.loadConverted(
    collector: FlowCollector<Any>,
    endpoint: String,
    body: Map<String, *>,
    headers: Map<*, *>,
    cache: Boolean,
    typeRef: TypeReference<*>,
) {
    // convertValue reshapes the already-decoded result into typeRef's type without reparsing text.
    @Suppress("UNCHECKED_CAST")
    val converted = SourceLoader.objectMapper().convertValue(
        write("POST", endpoint, body, headers, cache),
        typeRef as TypeReference<Any>,
    )
    // A failed conversion throws before anything is emitted.
    collector.emit(converted)
}
