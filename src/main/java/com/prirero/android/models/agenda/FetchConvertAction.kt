/*
 * Sends a GET to the endpoint with the given headers and cache flag, casts the response to String,
 * decodes it into agenda rows and emits that list. A non-string response fails the cast, and
 * request and parse errors propagate to the caller.
 */
package com.prirero.android.models.agenda

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class FetchConvertAction(
    private val apiClient: EventRepository,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean,
    private val typeRef: TypeReference<List<BaseAgendaRowInfo>>
) {

    suspend operator fun invoke(
        fc: FlowCollector<List<BaseAgendaRowInfo>?>,
    ) {

        (apiClient.request(
            "GET", endpoint,
            headers = additionalHeaders,
            cache = cache
        ) as String).let {
            EventRepository.mapper.readValue(it, typeRef)
        }.also { fc.emit(it) }
    }
}
