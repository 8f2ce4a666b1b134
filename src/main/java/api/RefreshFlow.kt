/*
 * Flow that sends one GET request for its side effects, discards the reply and emits nothing.
 */
package api

import o.ErrorReporter
import o.EventRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun EventRepository.refreshFlow(path: String, body: Map<String, Any>, cache: Boolean): Flow<Nothing> = flow {
    try {
        request("GET", path, params = body, headers = emptyMap(), cache = cache)
    } catch (e: Exception) {
        // The exception is reported, not rethrown, so the flow completes normally.
        ErrorReporter.report(e)
    }
}
