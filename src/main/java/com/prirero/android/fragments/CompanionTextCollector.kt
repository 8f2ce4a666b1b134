package com.prirero.android.fragments

import o.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class CompanionTextCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Non-DBCachedResponse values throw ClassCastException; null values and null json emit
        // nothing.
        val data = value as DBCachedResponse?
        data?.responseJson?.let { collector.emit(it) }
    }
}
