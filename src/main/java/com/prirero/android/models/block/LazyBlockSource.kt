/*
 * Converts the loader's data source object into the requested type with the shared ObjectMapper
 * and emits it once. Conversion errors propagate to the caller.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class LazyBlockSource(private val loader: SourceLoader,
                      private val typeRef: TypeReference<Any?>) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, typeRef))
    }

}
