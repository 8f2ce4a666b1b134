/*
 * Stores the given menu rows in the repository's current event: Jackson turns each row into a map,
 * the maps go under the "items" key, and the event is saved.
 */
package com.prirero.android.bottombar

import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.android.utils.ObjectMapperFactory

/**
 * Update Menu in Offline in Event Object.
 */
internal suspend fun BottomNavigationViewModel.updateMenuItemsForOffline(
    menuItems: List<TabBarItemRow>,
) {
    val event = repository.currentEvent
    val navItems = menuItems.map { tabBarItem ->
        ObjectMapperFactory.getObjectMapper().convertValue(
            tabBarItem,
            MenuItemsTypeReference()
        )
    }

    // This replaces any earlier bottom bar content, so an empty menuItems list saves an empty
    // items list.
    event.bottomBarItems = mapOf("items" to navItems)

    repository.updateEvent(event)
}
