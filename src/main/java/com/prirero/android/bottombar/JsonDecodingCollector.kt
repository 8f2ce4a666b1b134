/*
 * Treats each upstream value as a JSON string, parses it with the ObjectMapperFactory mapper into
 * the referenced list type, and passes the list downstream.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem

import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector<T>(
    private val collector: FlowCollector<List<BottomNavItem>>,
    private val reference: TypeReference<List<BottomNavItem>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-String value throws ClassCastException and malformed JSON makes readValue throw,
        // so nothing is emitted for that value.
        val remoteConfig = value as String // Parse JSON
        val remoteConfigItems: List<BottomNavItem> = ObjectMapperFactory.mapper().readValue(remoteConfig, reference)
        collector.emit(remoteConfigItems)
    }
}
