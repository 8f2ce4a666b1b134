/*
 * Casts each value to a nullable DBCachedResponse and passes on only a non-null responseJson; null
 * rows are dropped, and a value of any other type throws.
 */
package com.prirero.android.bottombar.data

import o.DBCachedResponse

class ReadCollector<T>(
    private val unsafeFlow: kotlinx.coroutines.flow.FlowCollector<String>
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        val read = (value as DBCachedResponse?)?.responseJson
        read?.let {
            unsafeFlow.emit(it)
        }
    }
}
