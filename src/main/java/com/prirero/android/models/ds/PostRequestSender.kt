/*
 * Sends a POST through the client, discarding the response and reporting any Exception instead of
 * propagating it.
 */
package com.prirero.android.models.ds

import o.EventRepository
import o.ErrorReporter


/**
 * Sends a POST request and reports any failure instead of rethrowing it.
 */
private class PostRequestSender(
        private val client: EventRepository,
        private val endpoint: String,
        private val bodyWithRequiredParams: Map<*, *>,
        private val additionalHeaders: Map<*, *>,
        private val cache: Boolean
) {

    suspend fun send() {
        try {
            // Map casts are unchecked, so mismatched entry types fail only where the entries are
            // used.
            client.request("POST", endpoint, bodyWithRequiredParams as Map<String, Any>, additionalHeaders as Map<String, String>, cache)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}
