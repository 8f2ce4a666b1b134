/*
 * Fires a POST through EventRepository from inside a CalendarInfo flow and routes exceptions to
 * the shared error handler.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import o.EventRepository

// Sends the POST request without emitting anything; failures are only reported.
internal suspend fun FlowCollector<CalendarInfo>.postAndReport(
    client: EventRepository,
    endpoint: String,
    bodyWithRequiredParams: Map<String, String?>,
    additionalHeaders: Map<String, String?>,
    cache: Boolean
) {
    try {
        // The request's return value is discarded, so callers get no response data.
        client.request("POST", endpoint, bodyWithRequiredParams as Map<String, Any>, additionalHeaders as Map<String, String>, cache)
    } catch (e: Exception) {
        // Only Exception is caught, so any other Throwable still reaches the flow's collector.
        handleLoadError(e)
    }
}
