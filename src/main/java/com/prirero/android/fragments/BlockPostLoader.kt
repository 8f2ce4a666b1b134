/*
 * Sends a POST with the stored URL, params and headers; the value the request returns is not used.
 */
package com.prirero.android.fragments

import o.ErrorReporter
import o.EventRepository


/** Sends a POST request and only reports failures instead of rethrowing them. */
internal class BlockPostLoader(private val log: EventRepository, private val url: String, private val params: Map<String,Any?>,
                               private val headers: Map<String,Any?>, private val tokenRequired: Boolean) {
    suspend operator fun invoke() {
        try {
            log.request("POST", url, params as Map<String, Any>, headers as Map<String, String>, tokenRequired)
        } catch (e: Exception) {
            // CancellationException is an Exception, so cancellation is also recorded here, while
            // Throwables that are not Exceptions still propagate.
            ErrorReporter.recordErrorAndCatch(e)
        }
    }
}
