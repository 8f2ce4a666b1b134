package com.prirero.android.fragments

import o.ErrorReporter
import o.EventRepository


// Sends a POST request, ignores the response and reports any failure instead of throwing.
internal class PostRequestLambda(
    private val client: EventRepository,
    private val url: String,
    private val params: Map<String, Any?>,
    private val valueBase: Map<String, Any?>,
    private val flag: Boolean
) {
    suspend fun run() {
        // Failures are reported, not rethrown, so callers cannot tell whether the request
        // succeeded.
        try {
            client.request("POST", url, params as Map<String, Any>, valueBase as Map<String, String>, flag)
        }
        catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}
