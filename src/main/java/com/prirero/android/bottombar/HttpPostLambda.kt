/*
 * Sends a POST through EventRepository, ignores the response and emits nothing. Any Exception goes
 * to ErrorReporter instead of the caller, so collection carries on.
 */
package com.prirero.android.bottombar

import o.ErrorReporter
import o.EventRepository

import kotlinx.coroutines.flow.FlowCollector

/**
 * async is passed on as the request's cache argument.
 */
internal suspend fun FlowCollector<*>.HttpPostDefault(client: EventRepository,
                                 url: String,
                                 headers: Map<String, String>,
                                 params: Map<String, Any>,
                                 async: Boolean
) {
    try {
        client.request("POST", url, headers = headers, params = params, cache = async)
    } catch (e: Exception) {
        // failures are reported, not rethrown
        ErrorReporter.report(e)
    }
}
