/*
 * Turns a Flow<String> into a flow of nav item lists by collecting the source through
 * StringDecodingCollector. Nothing is cached, so every collect runs the upstream again.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringDecodingFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<List<BottomNavItem>>
) : Flow<List<BottomNavItem>> {

    override suspend fun collect(collector: FlowCollector<List<BottomNavItem>>) =
        flow.collect(StringDecodingCollector(collector, reference))

}
