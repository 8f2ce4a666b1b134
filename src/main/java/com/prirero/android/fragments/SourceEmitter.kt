/*
 * Converts the loader's in-memory data source into the requested type with an ObjectMapper, with
 * no JSON text in between, and emits the result as one value.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal class SourceEmitter(
    private val loader: SourceLoader,
    private val reference: TypeReference<*>
) :
    suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(
            ObjectMapperFactory.mapper().convertValue(loader.dataSource.source, reference)
        )
    }
}
