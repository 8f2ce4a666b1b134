package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector

import shared.CachedDocument

class LoadBlocksStringCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {

    /**
     * Values must be CachedDocument or null; a null value or null JSON is skipped.
     */
    override suspend fun emit(value: T) {
        (value as CachedDocument?)?.json?.let { collector.emit(it) }
    }
}
