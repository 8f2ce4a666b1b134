package com.prirero.android.models.ds

import core.SourceLoader
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

// Emits the first result loaded for this endpoint and body, or null if there is none.
suspend fun SourceLoader.fallbackLoad(
    collector: FlowCollector<Any?>,
    endpoint: String,
    body: Map<*, *>,
) {
    // Equal bodies hash alike, so they share one cache key.
    val cacheKey = body.hashCode()
    val ownerId = if (hasAppEid()) write().appEIDPID else ""
    val type = AnyTypeReference()

    val offlineFlow = audioDataSource().source().load(endpoint, cacheKey, ownerId)
        .distinctUntilChanged()
    val loggerFlow = LoggerSettingsFlow(offlineFlow)
    // Loading and parsing run on dispatcher(), not the caller's context.
    val typedFlow = TypedFlow(loggerFlow, type).flowOn(dispatcher())

    // firstOrNull stops collection after the first item.
    collector.emit(typedFlow.firstOrNull())
}
