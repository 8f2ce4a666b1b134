/*
 * Unwraps cached response rows into their JSON text for a downstream collector.
 */
package com.prirero.android.models.ds

import o.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector


// Forwards only the entries that carry data.
class CacheEntryDataCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        // Null rows and null JSON emit nothing.
        value?.responseJson?.let { collector.emit(it) }
    }
}
