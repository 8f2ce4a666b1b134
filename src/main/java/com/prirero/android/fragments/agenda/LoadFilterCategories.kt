/*
 * Builds a flow that, when collected, reads the loader's data source, converts it to filter
 * categories and emits one list.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun loadFilterCategories(
    loader: SourceLoader,
    typeRef: TypeReference<List<FilterCategory>>
): Flow<List<FilterCategory>> = flow {
    val mapper = ObjectMapperFactory.getMapper()
    val raw = loader.dataSource.getSource()
    // convertValue maps an already-decoded value rather than parsing JSON text, so the source must
    // already be structured.
    val categories = mapper.convertValue(raw, typeRef)
    emit(categories)
}
