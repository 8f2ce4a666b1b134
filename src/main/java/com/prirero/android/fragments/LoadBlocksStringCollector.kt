/*
 * Extracts responseJson from each cached response; null responses and null JSON are skipped rather
 * than forwarded.
 */
package com.prirero.android.fragments

import o.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector


class LoadBlocksStringCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        (value as DBCachedResponse?)?.responseJson?.let { collector.emit(it) }
    }
}
