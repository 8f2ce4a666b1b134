/*
 * Unwraps cached database responses into their JSON text, skipping null responses and responses
 * without a JSON body.
 */
package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.FlowCollector

import o.DBCachedResponse

class ReadValueCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        value?.responseJson?.let { collector.emit(it) }
    }
}
