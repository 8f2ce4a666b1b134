package com.prirero.android.models.agenda

import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient
import core.ErrorReporter

class FetchRawAction(
    private val apiClient: ApiClient,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean,
) {

    suspend operator fun invoke(fc: FlowCollector<List<BaseAgendaRowInfo>?>) {
        // Any Exception from the request is reported and not rethrown, so invoke returns normally.
        try {
            apiClient.request("GET", endpoint, additionalHeaders = additionalHeaders, cachableResponse = cache)
        } catch (t: Exception) {
            ErrorReporter.report(t)
        }
    }
}
