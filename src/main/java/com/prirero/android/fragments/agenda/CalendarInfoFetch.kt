package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

/**
 * Emits exactly one value per call. If the request or conversion throws, nothing is emitted and
 * the exception reaches the collector.
 */
private suspend fun FlowCollector<CalendarInfo>.fetchCalendarInfo(
    client: ApiClient,
    endpoint: String,
    additionalHeaders: Map<String, Any>?,
    cache: Boolean,
    typeRef: TypeReference<CalendarInfo>,
) {
    val response = client.request(
        method = "GET",
        route = endpoint,
        additionalHeaders = additionalHeaders,
        cache = cache,
    )
    // convertValue rebinds the response object to CalendarInfo rather than parsing text.
    val parsed: CalendarInfo = ApiClient.objectMapper().convertValue(response, typeRef)
    emit(parsed)
}
