package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import o.ErrorReporter
import o.EventRepository

/*
 * The node client's data flows, as SourceLoader, the block and row loaders inline them: a request
 * whose answer the client keeps in the responses table, read back as the given type.
 */

/** Every stored answer of a request (url, params hash, event), parsed as T; [once]: only the one stored now. */
fun <T> EventRepository.cachedResponses(url: String, paramsHash: Int, typeRef: TypeReference<T>, once: Boolean = false): Flow<T> {
    // An event that was never set reads the answers stored under an empty id.
    val eidPid = if (isEventInitialized) event.appEIDPID ?: "" else ""
    return db.prireRoDao().observeResponse(url, paramsHash, eidPid)
        .let { if (once) it.take(1) else it }
        .distinctUntilChanged()
        .mapNotNull { it?.responseJson }
        .map { EventRepository.mapper.readValue(it, typeRef) }
        .flowOn(dispatcher)
}

/**
 * With cache, the stored answers are observed and the request refreshes them on start (a failed
 * request is only reported). Without cache, the request's answer is emitted, or on failure the
 * stored one (null when none is stored).
 */
@Suppress("UNCHECKED_CAST")
fun <T> EventRepository.dataFlow(
    method: String,
    url: String,
    params: Map<String, Any>?,
    headers: Map<String, String>,
    cache: Boolean,
    typeRef: TypeReference<T>
): Flow<T> {
    val paramsHash = params?.hashCode() ?: 0
    return if (cache) {
        cachedResponses(url, paramsHash, typeRef)
            .onStart {
                try {
                    request(method, url, params, headers, cache)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
    } else {
        flow {
            val response = request(method, url, params, headers, cache)
            emit(EventRepository.mapper.readValue(response, typeRef))
        }.catch {
            emit(cachedResponses(url, paramsHash, typeRef, once = true).firstOrNull() as T)
        }.flowOn(dispatcher)
    }
}

inline fun <reified T> EventRepository.getDataFlow(url: String, headers: Map<String, String>, cache: Boolean = true): Flow<T> =
    dataFlow("GET", url, null, headers, cache, object : TypeReference<T>() {})

inline fun <reified T> EventRepository.postDataFlow(
    url: String,
    body: Map<String, Any>,
    headers: Map<String, String>,
    cache: Boolean = true
): Flow<T> = dataFlow("POST", url, body, headers, cache, object : TypeReference<T>() {})
