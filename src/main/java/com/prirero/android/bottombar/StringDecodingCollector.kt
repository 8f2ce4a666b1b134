/*
 * Decodes each upstream string as JSON into the referenced nav item list and emits it downstream,
 * the same steps JsonDecodingCollector performs.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem

import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.FlowCollector

class StringDecodingCollector<T>(
    private val collector: FlowCollector<List<BottomNavItem>>,
    private val reference: TypeReference<List<BottomNavItem>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-String value throws ClassCastException, and parse errors from readValue reach the
        // collecting coroutine.
        val json = value as String // JSON representation
        val items: List<BottomNavItem> = ObjectMapperFactory.mapper().readValue(json, reference)
        collector.emit(items)
    }
}
