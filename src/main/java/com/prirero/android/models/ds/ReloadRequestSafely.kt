package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector
import common.ApiClient
import common.ErrorReporter

class ReloadRequestSafely(
    private val apiClient: ApiClient,
    private val endpoint : String,
    private val headers : Map<String, String>,
    private val cache : Boolean
) {
    // The response is discarded; failures are only reported.
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        try {
            apiClient.request("GET", endpoint, additionalHeaders = headers, cache = cache)
        } catch (e : Exception) {
            // Any Exception is reported here instead of rethrown, so a failed GET never fails the
            // caller.
            ErrorReporter.report(e)
        }
    }
}
