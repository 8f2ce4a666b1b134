/*
 * Converts a loader's raw data source into the requested type with the shared Jackson mapper, then
 * emits the result.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.emitConvertedSource(loader: SourceLoader, typeRef: TypeReference<Any?>) {
    // If conversion fails, the exception propagates and nothing is emitted.
    val converted = ObjectMapperFactory.getObjectMapper()
        .convertValue(loader.dataSource.source, typeRef)
    emit(converted)
}
