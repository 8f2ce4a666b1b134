/*
 * On a failed block-list request, looks up the cached response stored for the same endpoint,
 * request body and event ID, and emits the parsed list or null. It builds a one-shot BlockListFlow
 * over the cache and runs it on the loader's dispatcher.
 */
package com.prirero.android.models.block

import kotlinx.coroutines.flow.mapNotNull
import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take

internal suspend fun FlowCollector<List<BlockInfo<*, *>>?>.handleBlockListError(
    loader: EventRepository,
    endpoint: String,
    bodyWithRequiredParams: Map<String, Any?>,
    e: Throwable
) {
    // Map hashCode sums the entry hashes, so equal bodies built in any order share a key.
    val cacheKey = bodyWithRequiredParams.hashCode()
    // Falls back to an empty string when the event is uninitialized or has no appEIDPID.
    val eidpid = if (loader.isEventInitialized) loader.event.appEIDPID ?: "" else ""
    // Reads the cache's current state once and emits its non-null payload; if there is none,
    // null is emitted.
    val cached = BlockListFlow(
        loader
            .db
            .prireRoDao()
            .observeResponse(endpoint, cacheKey, eidpid)
            .take(1)
            .distinctUntilChanged()
            .filterNotNull()
            .mapNotNull { it.responseJson },
        object : TypeReference<List<BlockInfo<*, *>>>() {}
    )
        .flowOn(loader.dispatcher)
        .firstOrNull()

    // Emitted even when null, so the caller always gets one value unless parsing throws.
    emit(cached)
}
