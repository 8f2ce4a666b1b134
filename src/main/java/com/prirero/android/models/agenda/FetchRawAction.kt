/*
 * Sends a GET to the endpoint with the given headers and cache flag.
 */
package com.prirero.android.models.agenda

import o.ErrorReporter
import o.EventRepository
import kotlinx.coroutines.flow.FlowCollector

class FetchRawAction(
    private val apiClient: EventRepository,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean,
) {

    suspend operator fun invoke(fc: FlowCollector<List<BaseAgendaRowInfo>?>) {
        // Any Exception from the request is reported and caught rather than rethrown, so the
        // caller carries on.
        try {
            apiClient.request("GET", endpoint, headers = additionalHeaders, cache = cache)
        } catch (t: Exception) {
            ErrorReporter.report(t)
        }
    }
}
