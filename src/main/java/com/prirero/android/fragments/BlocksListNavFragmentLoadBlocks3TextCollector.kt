package com.prirero.android.fragments

import o.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the text of each received holder, skipping null holders and null texts.
 */
class BlocksListNavFragmentLoadBlocks3TextCollector<T>(
    private val collector: FlowCollector<String>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Null passes this cast, but a non-null value that is not a TextHolder throws.
        val holder = value as DBCachedResponse?
        val text = holder?.responseJson
        if (text != null) {
            collector.emit(text)
        }
    }
}
