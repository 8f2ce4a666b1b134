/*
 * Parses each upstream JSON string into a BottomNavItem list with the object mapper from
 * EventRepository and the given type reference, then emits the list downstream.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem
import o.EventRepository
import kotlinx.coroutines.flow.FlowCollector

class BottomNavItemListParsingCollector(
    private val collector: FlowCollector<List<BottomNavItem>>,
    private val reference: TypeReference<List<BottomNavItem>>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null or non-string values throw ClassCastException.
        val item = value as String
        val result = EventRepository.objectMapper().readValue<List<BottomNavItem>>(item, reference)
        collector.emit(result)
    }
}
