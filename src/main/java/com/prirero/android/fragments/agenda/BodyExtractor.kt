/*
 * Adapts a string collector to accept cached responses, forwarding only the non-null response JSON
 * and dropping the rest.
 */
package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.FlowCollector
import o.DBCachedResponse

internal class BodyExtractor(
    private val downstream: FlowCollector<String>
): FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        value?.responseJson?.let {
            downstream.emit(it)
        }
    }
}
