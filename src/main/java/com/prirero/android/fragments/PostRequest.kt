package com.prirero.android.fragments

import common.ApiClient

internal suspend inline fun ApiClient.postRequest(path: String, params: MutableMap<String, Any?>, emptyHeaders: Map<String, Any?>?, onUiResponse: Boolean) {
    // Exceptions are reported and swallowed, and the response is discarded.
    try {
        this.request("POST", path, params, emptyHeaders, onUiResponse)
    } catch (e: Exception) {
        reportError(e)
    }
}
