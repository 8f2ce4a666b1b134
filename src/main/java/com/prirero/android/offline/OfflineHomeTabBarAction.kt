/*
 * On invoke, casts the row to TabBarItemRow to take its title. It then launches EmitWriteLambda
 * with the bus, true and that title in the event bus's own scope.
 */
package com.prirero.android.offline

import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import o.EmitWriteLambda
import common.EventBusProvider
import kotlinx.coroutines.launch

internal class OfflineHomeTabBarAction(
    private val row: Row
) : () -> Unit {
    override fun invoke() {
        val eventBus = EventBusProvider
        val bus = EventBusProvider.eventBus()
        val title: String = (row as TabBarItemRow).title
        bus.scope.launch { EmitWriteLambda(bus, true, title)() }
    }
}
