package com.prirero.android.fragments

import o.ApiClient
import o.ErrorReporter

/**
 * Any exception is reported and swallowed, so callers never see the failure.
 */
internal suspend fun loadMoreGetRequest(client: ApiClient, path: String, params: Map<*, *>, flag: Boolean) {
    try {
        client.request("GET", path, null, params, flag)
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}
