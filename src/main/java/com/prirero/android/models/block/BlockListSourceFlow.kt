/*
 * Turns a SourceLoader's in-memory data source into a one-item flow of block lists.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun SourceLoader.toBlockListSourceFlow(blockListType: TypeReference<List<BlockInfo<*, *>>>): Flow<List<BlockInfo<*, *>>> {
    return flow {
        // convertValue maps an existing object rather than parsing text; being a cold flow, this
        // reruns per collect.
        emit(ObjectMapperFactory.getMapper().convertValue<List<BlockInfo<*, *>>>(dataSource.source, blockListType))
    }
}
