package com.prirero.android.bottombar

import kotlinx.coroutines.flow.FlowCollector
import core.ObservedText

class MappedCollector<T>(private val downstream: FlowCollector<String>) : FlowCollector<T> {
    /**
     * Null values and null text are skipped; other value types throw ClassCastException.
     */
    override suspend fun emit(value: T) {
        (value as ObservedText?)?.text?.let { downstream.emit(it) }
    }
}
