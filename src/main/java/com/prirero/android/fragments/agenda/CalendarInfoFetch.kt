/*
 * Sends a GET request for the endpoint through the repository, parses the response as CalendarInfo
 * with the shared object mapper, and emits it once.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import o.EventRepository

private suspend fun FlowCollector<CalendarInfo>.fetchCalendarInfo(
    client: EventRepository,
    endpoint: String,
    additionalHeaders: Map<String, Any>?,
    cache: Boolean,
    typeRef: TypeReference<CalendarInfo>,
) {
    val response = client.request(
        method = "GET",
        url = endpoint,
        headers = additionalHeaders.orEmpty() as Map<String, String>,
        cache = cache,
    )
    // If the response cannot be parsed, readValue throws and nothing is emitted.
    val parsed: CalendarInfo = EventRepository.objectMapper().readValue(response, typeRef)
    emit(parsed)
}
