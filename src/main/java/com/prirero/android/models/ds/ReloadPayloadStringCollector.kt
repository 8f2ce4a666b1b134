package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector
import common.SourcePayload

class ReloadPayloadStringCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null values and null content are dropped; a non-SourcePayload value throws
        // ClassCastException.
        val result = (value as SourcePayload?)?.content()
        if (result != null) {
            collector.emit(result)
        }
    }
}
