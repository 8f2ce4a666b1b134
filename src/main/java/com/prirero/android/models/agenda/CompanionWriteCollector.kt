package com.prirero.android.models.agenda

import kotlinx.coroutines.flow.FlowCollector

import core.CachedResponse

class CompanionWriteCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {
    /**
     * A null value, or a null write() result, emits nothing downstream.
     */
    override suspend fun emit(value: T) {
        (value as CachedResponse?)?.write()?.let { emitted ->
            collector.emit(emitted)
        }
    }
}
