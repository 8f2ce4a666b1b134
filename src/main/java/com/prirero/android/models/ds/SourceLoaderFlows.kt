/*
 * Fetches endpoint data via EventRepository: one helper only reports failures, another parses the
 * body into T, and emitFirstSource parses the first response the DAO observes.
 */
package com.prirero.android.models.ds

import o.EventRepository
import o.ErrorReporter
import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn


internal suspend fun EventRepository.fetchSourceReportingErrors(
    endpoint: String,
    additionalHeaders: Map<String, String?>?,
    cache: Boolean
) {
    // Exceptions are reported, not rethrown; the response itself is unused.
    try {
        request(
            "GET", endpoint,
            headers = additionalHeaders as Map<String, String>,
            cache = cache
        )
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}

internal suspend fun <T : Any> EventRepository.fetchAndConvert(
    collector: FlowCollector<T>,
    endpoint: String,
    additionalHeaders: Map<String, String?>?,
    cache: Boolean,
    typeRef: TypeReference<T>
) {
    val result = request(
        "GET",
        endpoint,
        headers = additionalHeaders as Map<String, String>,
        cache = cache
    )

    // Unlike fetchSourceReportingErrors, request or parse failures propagate to the caller.
    collector.emit(EventRepository.mapper.readValue(result, typeRef))
}

// Emits the first locally cached response stored for the endpoint, or null.
internal suspend inline fun <reified T : Any> emitFirstSource(
    collector: FlowCollector<T?>,
    loader: EventRepository,
    endpoint: String
) {
    val sourceKey = endpoint
    // Empty when no event is initialized or appEIDPID is null.
    val userKey = if (loader.isEventInitialized) loader.event.appEIDPID ?: "" else ""
    val type = object : TypeReference<T>() {}

    // Consecutive equal entries are dropped before parsing.
    val entryFlow = loader.db.prireRoDao().observeResponse(sourceKey, 0, userKey)
        .distinctUntilChanged()
    val dataFlow = flow<String?> { entryFlow.collect(CacheEntryDataCollector(this)) }
    // flowOn moves DAO collection and parsing onto the loader's dispatcher.
    val responseFlow = flow<T> { dataFlow.collect(ReadValueFlowCollector(this, type)) }
        .flowOn(loader.dispatcher)

    // firstOrNull stops after one parsed value; null if nothing arrives before completion.
    collector.emit(responseFlow.firstOrNull())
}
