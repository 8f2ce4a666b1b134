/*
 * Issues a POST through the repository with the stored endpoint, body, headers and cache flag, and
 * discards whatever the request returns.
 */
package com.prirero.android.fragments.agenda

import o.EventRepository
import o.ErrorReporter
import kotlinx.coroutines.flow.FlowCollector

class PostRequest(
    private val client: EventRepository,
    private val endpoint: String,
    private val bodyWithRequiredParams: Map<String, String>,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean
) {

    // Sends the request without emitting; failures are reported, not rethrown.
    suspend operator fun invoke(collector: FlowCollector<List<FilterCategory>>) {
        try {
            client.request("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
        } catch (e: Exception) {
            // CancellationException is an Exception, so a coroutine cancelled during the request
            // is also reported here rather than propagating.
            ErrorReporter.report(e)
        }
    }
}
