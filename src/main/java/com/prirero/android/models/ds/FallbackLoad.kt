package com.prirero.android.models.ds

import o.EventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

// Emits the first result loaded for this endpoint and body, or null if there is none.
suspend fun EventRepository.fallbackLoad(
    collector: FlowCollector<Any?>,
    endpoint: String,
    body: Map<*, *>,
) {
    // Equal bodies hash alike, so they share one cache key.
    val cacheKey = body.hashCode()
    val ownerId = if (isEventInitialized) event.appEIDPID ?: "" else ""
    val type = AnyTypeReference()

    val offlineFlow = db.prireRoDao().observeResponse(endpoint, cacheKey, ownerId)
        .distinctUntilChanged()
    val loggerFlow = LoggerSettingsFlow(offlineFlow)
    // Loading and parsing run on dispatcher(), not the caller's context.
    val typedFlow = TypedFlow(loggerFlow, type).flowOn(dispatcher)

    // firstOrNull stops collection after the first item.
    collector.emit(typedFlow.firstOrNull())
}
