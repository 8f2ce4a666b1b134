/*
 * Converts the object held by a source loader's data source into the type given by a Jackson type
 * reference, and emits that one converted value downstream.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.convertSource(

    sourceLoader: SourceLoader,
    reference: TypeReference<*>

) {

    val obj = ObjectMapperFactory.mapper().convertValue(
        sourceLoader.dataSource.source,
        reference
    )

    emit(obj)
}
