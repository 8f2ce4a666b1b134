package api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits nothing. Caught exceptions go to reportError rather than to the collector.
 */
fun ApiClient.refreshFlow(path: String, body: Map<String, Any>, cache: Boolean): Flow<Nothing> = flow {
    try {
        request("GET", path, body = body, isCacheable = cache)
    } catch (e: Exception) {
        reportError(e)
    }
}
