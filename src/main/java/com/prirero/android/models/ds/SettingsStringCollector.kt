/*
 * Passes on each cached response's responseJson; null values or null JSON are skipped, and other
 * types throw ClassCastException.
 */
package com.prirero.android.models.ds

import o.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class SettingsStringCollector(private val collector: FlowCollector<String>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as DBCachedResponse?)?.responseJson?.let {
            collector.emit(it)
        }
    }
}
