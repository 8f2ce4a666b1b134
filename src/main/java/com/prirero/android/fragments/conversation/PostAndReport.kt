/*
 * Sends a POST through netLog and ignores the response; any Exception is reported to ErrorReporter
 * instead of propagating.
 */
package com.prirero.android.fragments.conversation

import o.EventRepository
import o.ErrorReporter

internal suspend fun postAndReport(
    netLog: EventRepository,
    url: String,
    headers: Map<String, String?>,
    body: Map<String, Any>,
    extra: Boolean
) {
    try {
        netLog.request(
            "POST",
            url,
            headers as Map<String, String>,
            body as Map<String, String>,
            extra
        )
    } catch (e: Exception) {
        // Callers cannot tell failure from success.
        ErrorReporter.report(e)
    }
}
