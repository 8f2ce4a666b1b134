package com.prirero.android.fragments

import common.ContentLoader
import common.ErrorReporter

/**
 * The response is discarded. Failures are reported, not rethrown, so callers cannot tell whether
 * the request succeeded.
 */
suspend fun requestGet(source: ContentLoader, url: String, headers: Map<String, String>, ignoreErrors: Boolean) {
    try {
        source.request("GET", url, headers = headers, ignoreErrors = ignoreErrors)
    } catch (error: Exception) {
        ErrorReporter.report(error)
    }
}
