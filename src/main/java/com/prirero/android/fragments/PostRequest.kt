/*
 * Sends a POST through the repository and discards the reply. Any exception goes to ErrorReporter
 * instead of propagating.
 */
package com.prirero.android.fragments

import o.ErrorReporter
import o.EventRepository


internal suspend inline fun EventRepository.postRequest(path: String, params: MutableMap<String, Any?>, emptyHeaders: Map<String, Any?>?, onUiResponse: Boolean) {
    try {
        this.request("POST", path, params as Map<String, Any>, emptyHeaders as Map<String, String>? ?: emptyMap(), onUiResponse)
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}
