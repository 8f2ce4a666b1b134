/*
 * Converts a loader's source object to the requested type with the shared Jackson mapper and emits
 * it to this collector.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> FlowCollector<T>.emitConverted(data: SourceLoader, reference: TypeReference<T>) {
    emit(ObjectMapperFactory.mapper().convertValue(data.dataSource.source, reference))
}
