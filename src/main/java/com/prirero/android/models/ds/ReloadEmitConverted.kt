/*
 * Turns the loader's current source object into the requested type and emits that one result into
 * the given collector.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class ReloadEmitConverted(
    private val loader: SourceLoader,
    private val typeRef : TypeReference<out Any?>
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // convertValue maps an in-memory object without parsing text, and a conversion error
        // propagates before anything is emitted.
        val result = ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, typeRef)
        collector.emit(result)
    }
}
