package com.prirero.android.fragments.agenda

import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import common.ApiClient

// Sends the POST request without emitting anything; failures are only reported.
internal suspend fun FlowCollector<CalendarInfo>.postAndReport(
    client: ApiClient,
    endpoint: String,
    bodyWithRequiredParams: Map<String, String?>,
    additionalHeaders: Map<String, String?>,
    cache: Boolean
) {
    // The response is discarded and nothing is emitted either way; only Exception is caught, so
    // Errors propagate.
    try {
        client.postString("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
    } catch (e: Exception) {
        handleLoadError(e)
    }
}
