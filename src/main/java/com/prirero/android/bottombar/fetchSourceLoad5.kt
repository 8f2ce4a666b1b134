package com.prirero.android.bottombar

import core.ErrorReporter
import core.Source

suspend fun fetchSourceLoad5(       
    log: Source,
    data: String,
    auth: Map<*, *>,
    headers: Boolean
) {
    try {
        // The request body keeps its default value.
        log.request("GET", data, params = auth, useCache = headers)
    } catch (e: Exception) {
        // Exceptions are reported and swallowed, and the caller gets no result.
        ErrorReporter.report(e)
    }
}
