package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector that only passes on values that are neither null nor empty.
 */
class DistinctNonBlankCollector<in T>(private val collector: FlowCollector<T>) :
    FlowCollector<T> {
    /**
     * Drops null and empty values, while whitespace-only and repeated values still pass. A value
     * that is not a CharSequence throws ClassCastException.
     */
    override suspend fun emit(value: T) {
        if ((value as CharSequence?)?.isNotEmpty() == true) {
            collector.emit(value)
        }
    }
}
