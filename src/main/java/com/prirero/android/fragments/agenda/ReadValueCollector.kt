package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.FlowCollector

import o.DBCachedResponse as StoredPayload

class ReadValueCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<StoredPayload?> {
    override suspend fun emit(value: StoredPayload?) {
        // A null payload or null content is dropped, and nothing is emitted for it.
        value?.responseJson?.let { collector.emit(it) }
    }
}
