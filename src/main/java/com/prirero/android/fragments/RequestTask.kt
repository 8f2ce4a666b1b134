package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import core.ErrorReporter
import core.Repository

internal class RequestTask(
    private val repository: Repository,
    private val path: String,
    private val headers: Map<String, String>,
    private val withCache: Boolean
) :
    suspend FlowCollector<Any?>.() -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // Runs only for the request's side effects. The response is discarded and nothing is
        // emitted.
        try {
            repository.request(
                "GET",
                path,
                headers = headers,
                withCache = withCache
            )
        } catch (e: Exception) {
            // Failures are reported and not rethrown, so the flow still completes normally.
            ErrorReporter.report(e)
        }
    }
}
