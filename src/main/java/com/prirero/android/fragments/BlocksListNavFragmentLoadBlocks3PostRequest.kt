package com.prirero.android.fragments

import core.ApiClient
import core.ErrorReporter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body that sends a POST request and reports a failure instead of propagating it; the response is not used.
 */
fun <T> postBlocksRequest(
    client: ApiClient,
    url: String,
    headers: Map<String, Any?>,
    params: Map<String, Any?>,
    flag: Boolean,
): suspend FlowCollector<T>.() -> Unit = {
    try {
        // Nothing is emitted, so collectors of this flow get no value even when the request
        // succeeds.
        client.request("POST", url, headers, params, flag)
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}
