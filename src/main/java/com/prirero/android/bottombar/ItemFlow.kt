/*
 * Turns a flow of JSON strings into a flow of item lists by decoding each string with the given
 * type reference.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ItemFlow(
    private val source: Flow<String>,
    private val type: TypeReference<*>
) : Flow<List<BottomNavItem>> {

    override suspend fun collect(collector: FlowCollector<List<BottomNavItem>>) {
        // Each string is decoded as it arrives; a parse error thrown by the mapper ends
        // collection.
        return source.collect(JsonDecoder(collector, type))
    }
}
