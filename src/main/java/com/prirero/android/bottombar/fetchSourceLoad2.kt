/*
 * Converts the loader's in-memory data source into T with the mapper from ObjectMapperFactory,
 * using convertValue rather than parsing text, then emits the converted value downstream.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

suspend inline fun <reified T> FlowCollector<T>.fetchSourceLoad2(  
    sourceLoader: SourceLoader,
    reference: TypeReference<T>
) {
    val mappedSource = ObjectMapperFactory.mapper().convertValue(sourceLoader.dataSource.source, reference)
    emit(mappedSource)
}
