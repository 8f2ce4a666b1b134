package com.prirero.android.fragments

import o.ErrorReporter
import o.EventRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body that sends a POST request and reports a failure instead of propagating it; the response is not used.
 */
fun <T> postBlocksRequest(
    client: EventRepository,
    url: String,
    headers: Map<String, Any?>,
    params: Map<String, Any?>,
    flag: Boolean,
): suspend FlowCollector<T>.() -> Unit = {
    try {
        // Nothing is emitted, so collectors of this flow get no value even when the request
        // succeeds.
        client.request("POST", url, headers as Map<String, Any>?, params as Map<String, String>, flag)
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}
