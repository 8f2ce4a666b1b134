/*
 * Converts the loader's data source to the type the reference describes, using the
 * ObjectMapperFactory mapper, then emits the converted value downstream.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.emitConvertedSource(loader: SourceLoader, reference: TypeReference<Any?>) {
    // Jackson convertValue throws IllegalArgumentException when the source cannot be converted.
    val converted = ObjectMapperFactory.objectMapper().convertValue(loader.dataSource.source, reference)
    emit(converted)
}
