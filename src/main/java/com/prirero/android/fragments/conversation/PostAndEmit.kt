/*
 * Sends a POST through netLog, parses the returned string into T with the shared Jackson mapper
 * and reference, then emits the result to emitter.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import o.EventRepository
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> postAndEmit(
    emitter: FlowCollector<T>,
    netLog: EventRepository,
    url: String,
    headers: Map<String, String?>,
    body: Map<String, Any>,
    includeHeader: Boolean,
    reference: TypeReference<T>
) {
    // A non-String response throws ClassCastException here, so nothing is emitted.
    val response = netLog.request(
        "POST",
        url,
        headers as Map<String, String>,
        body as Map<String, String>,
        includeHeader
    ) as String

    val parsed: T = EventRepository.mapper.readValue(response, reference) as T
    emitter.emit(parsed)
}
