/*
 * Fires a GET request through the repository only for its side effects; nothing is ever emitted to
 * the collector.
 */
package com.prirero.android.fragments

import o.ErrorReporter
import o.EventRepository
import kotlinx.coroutines.flow.FlowCollector

internal class RequestTask(
    private val repository: EventRepository,
    private val path: String,
    private val headers: Map<String, String>,
    private val withCache: Boolean
) :
    suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        try {
            repository.request(
                "GET",
                path,
                headers = headers,
                cache = withCache
            )
        } catch (e: Exception) {
            // Any Exception is reported here and not rethrown, so the caller sees no error.
            ErrorReporter.report(e)
        }
    }
}
