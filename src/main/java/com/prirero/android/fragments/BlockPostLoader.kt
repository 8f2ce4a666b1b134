package com.prirero.android.fragments

import core.ApiClient
import core.ErrorReporter

/** Sends a POST request and only reports failures instead of rethrowing them. */
internal class BlockPostLoader(private val log: ApiClient, private val url: String, private val params: Map<String,Any?>,
                               private val headers: Map<String,Any?>, private val tokenRequired: Boolean) {
    suspend operator fun invoke() {
        try {
            // The response is discarded; only the side effect of the POST matters.
            log.request("POST", url, params, headers, tokenRequired)
        } catch (e: Exception) {
            // Failures are reported, not rethrown, so callers always continue normally.
            ErrorReporter.recordErrorAndCatch(e)
        }
    }
}
