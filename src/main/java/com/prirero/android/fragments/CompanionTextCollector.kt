package com.prirero.android.fragments

import common.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

class CompanionTextCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Non-CachedResponse values throw ClassCastException; null values and null json emit
        // nothing.
        val data = value as CachedResponse?
        data?.json?.let { collector.emit(it) }
    }
}
