/*
 * Cold flow that, on each collection, pipes the source through BottomNavItemListParsingCollector,
 * so parsing runs lazily in the collecting coroutine and a parse failure ends that collection.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BottomNavItemListParsingFlow(
    private val source: Flow<Any?>,
    private val reference: TypeReference<List<BottomNavItem>>
) : Flow<List<BottomNavItem>> {
    override suspend fun collect(collector: FlowCollector<List<BottomNavItem>>) {
        source.collect(BottomNavItemListParsingCollector(collector, reference))
    }
}
