/*
 * Issues a GET request through the repository and reports any exception instead of letting it
 * propagate.
 */
package com.prirero.android.fragments

import o.EventRepository
import o.ErrorReporter

internal suspend fun loadMoreGetRequest(client: EventRepository, path: String, params: Map<*, *>, flag: Boolean) {
    try {
        client.request("GET", path, null, params as Map<String, String>, flag)
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}
