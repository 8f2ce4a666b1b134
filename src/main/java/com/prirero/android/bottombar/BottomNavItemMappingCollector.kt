/*
 * Wraps a downstream collector. Each upstream value is taken as a list of nav items, the model's
 * loaded listener is notified, and the list the model maps is sent on.
 */
package com.prirero.android.bottombar

import com.prirero.android.bottombar.data.BottomNavItem

import kotlinx.coroutines.flow.FlowCollector

class BottomNavItemMappingCollector<T>(
    private val collector: FlowCollector<List<BottomNavItem>>,
    private val model: BottomNavigationViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the List part of this cast is checked: a non-List value throws ClassCastException,
        // while wrong element types fail only when they are used.
        val remoteConfig = value as List<BottomNavItem>
        // The listener fires before mapping, so it is still notified if mapNavItems throws.
        model.itemsLoadedListener.onItemsLoaded()
        val navItems = model.mapNavItems(remoteConfig)
        collector.emit(navItems)
    }
}
