/*
 * Adapts an untyped upstream flow into a flow of nav item lists by sending its values through
 * BottomNavItemMappingCollector with the shared view model.
 */
package com.prirero.android.bottombar

import com.prirero.android.bottombar.data.BottomNavItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BottomNavItemMappingFlow(private val flow: Flow<*>, private val model: BottomNavigationViewModel) :
    Flow<List<BottomNavItem>> {

    /**
     * Every collect call builds a new collector and collects the upstream again.
     */
    override suspend fun collect(collector: FlowCollector<List<BottomNavItem>>) =
        flow.collect(BottomNavItemMappingCollector(collector, model))
}
