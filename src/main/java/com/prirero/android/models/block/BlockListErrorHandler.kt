package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import core.DataLoader

internal suspend fun FlowCollector<List<BlockInfo<*, *>>?>.handleBlockListError(
    loader: DataLoader,
    endpoint: String,
    bodyWithRequiredParams: Map<String, Any?>,
    e: Throwable
) {
    // The key comes from the parameter map's contents, so equal maps share one cache entry.
    val cacheKey = bodyWithRequiredParams.hashCode()
    val eidpid = if (loader.hasAppEidPid()) loader.session().appEIDPID else ""
    // Emits only the first non-null, distinct cached payload; if the cache completes without one,
    // null is emitted.
    val cached = BlockListFlow(
        loader
            .api()
            .token()
            .fetchBlocks(endpoint, cacheKey, eidpid)
            .distinctUntilChanged()
            .filterNotNull(),
        object : TypeReference<List<BlockInfo<*, *>>>() {}
    )
        .flowOn(loader.ioContext())
        .firstOrNull()

    emit(cached)
}
