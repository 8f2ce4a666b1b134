/*
 * Sends a GET request to the endpoint with the given headers and cache flag, and emits no value
 * into the collector.
 */
package com.prirero.android.models.ds

import o.EventRepository
import o.ErrorReporter
import kotlinx.coroutines.flow.FlowCollector

class ReloadRequestSafely(
    private val apiClient: EventRepository,
    private val endpoint : String,
    private val headers : Map<String, String>,
    private val cache : Boolean
) {
    // The response is discarded; failures are only reported.
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        try {
            apiClient.request("GET", endpoint, headers = headers, cache = cache)
        } catch (e : Exception) {
            ErrorReporter.report(e)
        }
    }
}
