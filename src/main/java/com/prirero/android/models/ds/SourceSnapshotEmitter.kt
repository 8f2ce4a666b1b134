package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts the loader's data source to a typed object
 * and emits it to flow [collector].
 */
private class SourceSnapshotEmitter(
        private val loader: SourceLoader,
        private val typeRef: TypeReference<Any>
) {

    suspend fun emitTo(collector: FlowCollector<Any?>) {
        // Uses ObjectMapperFactory's mapper and reads the current source once per call.
        val result: Any? = ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, typeRef)
        collector.emit(result)
    }
}
