package com.prirero.android.models.ds

import core.ErrorReporter
import core.HttpClient

/**
 * Sends a POST request and reports any failure instead of rethrowing it.
 */
private class PostRequestSender(
        private val client: HttpClient,
        private val endpoint: String,
        private val bodyWithRequiredParams: Map<*, *>,
        private val additionalHeaders: Map<*, *>,
        private val cache: Boolean
) {

    suspend fun send() {
        try {
            client.write("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
        } catch (e: Exception) {
            // Only Exception subclasses are caught and reported here; the response is discarded,
            // and callers never see the failure.
            ErrorReporter.report(e)
        }
    }
}
