/*
 * Wraps a flow of JSON strings as a flow of nav item lists. Each collect runs the source again
 * through a new JsonDecodingCollector with the given type reference.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlow(private val flow: Flow<String>, private val reference: TypeReference<List<BottomNavItem>>) :
    Flow<List<BottomNavItem>> {
    override suspend fun collect(collector: FlowCollector<List<BottomNavItem>>) =
        flow.collect(JsonDecodingCollector(collector, reference))
}
