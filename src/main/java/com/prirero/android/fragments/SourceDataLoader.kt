package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal class SourceDataLoader(
    private val loader: SourceLoader,
    private val reference: TypeReference<*>
) {
    suspend fun collect(collector: FlowCollector<Any?>) {
        // Uses ObjectMapperFactory's mapper rather than EventRepository's to convert the source into the
        // requested type.
        val data = ObjectMapperFactory.objectMapper().convertValue(loader.dataSource.source, reference)
        collector.emit(data)
    }
}
