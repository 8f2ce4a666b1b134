/*
 * Holds the bottom tab bar's state for its fragment: the loaded tab items, an enabled or disabled
 * row per tab, badge events and the selected position, all exposed as LiveData. setupWithSource
 * must run first: it stores the loader, registers a local broadcast receiver for the source's
 * reload triggers and starts a fetch. Each such broadcast drops the current items' reload hooks
 * and reloads the source. In init, debounced connectivity states are combined with the item list
 * to recompute row states, and tab-selection events are routed to selectTab, which dispatches the
 * tab's actions. The companion object keeps one current tab destination shared by all instances
 * and maps tab positions to destination ids.
 */
package com.prirero.android.bottombar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import com.fasterxml.jackson.databind.node.MissingNode
import com.lpl.lpleventsv2.R
import com.prirero.android.NavDirectionsType
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.functions.PrireRoFunction
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.bottombar.fetchSource as loadTabBarItems
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import shared.Actions
import androidx.lifecycle.ViewModel
import shared.ConnectivityMonitor
import shared.ConnectivityState
import o.CategoryRowPair as KeyValue
import shared.LiveValue
import common.DebugLog
import o.OfflineActionFilter as OfflineFilter
import shared.OfflineSession
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.ServiceLocator
import shared.SignalEvent
import shared.TabSelection
import shared.TabSelectionEvents
import java.util.HashMap

class BottomNavigationViewModel(
        private val analyticsLog: OfflineSession = ServiceLocator.offlineSession(),
        private val receiverRegistry: LocalBroadcastManager = ServiceLocator.receiverRegistry(),
        private val connectivityMonitor: ConnectivityMonitor = ServiceLocator.connectivityMonitor(),
        private val offlineFilter: OfflineFilter = ServiceLocator.offlineFilter(),
        offlineConnectivity: TabSelectionEvents =
                ServiceLocator.tabSelectionEvents()) : ViewModel(), BottomNavItem.OnBottomNavigationItemReload {
    /**
     * menuItemId looks the position up in tabIds with getValue, so it throws for any position
     * outside 0 to 4.
     */
    data class BadgeEvent(val event: Event, val position: Int, val value: Int = 0) {
        enum class Event { Show, Remove }

        val type: Event get() = event
        val menuItemId: Int get() = tabIds.getValue(position)
    }

    /**
     * Assigned in setupWithSource before the receiver is registered, so onReceive always finds it
     * set.
     */
    lateinit var sourceLoader: SourceLoader

    /**
     * Written by selectTab to the chosen item's position and read back as
     * bottomNavigationDefaultIndex.
     */
    var selectedPosition = 0

    val navItems = LiveValue<List<BottomNavItem>>()
    val signal = SignalEvent<Void>()

    sealed class Row(open val position: Int)

    data class Disabled(override val position: Int) : Row(position)
    data class Enabled(override val position: Int) : Row(position)
    /**
     * One Row per tab index, rebuilt by the connectivity flow in init.
     */
    val itemStates = LiveValue<List<Row>>()
    /**
     * Fed by reloadBadge, which the items call back into after initBadge hands them this view
     * model.
     */
    var badgeEvents = LiveValue<BadgeEvent>()

    // The names the tab bar fragment reads these by.
    val bottomBarMenu: LiveData<List<BottomNavItem>> get() = navItems
    val bottomNavigationStatesLiveData: LiveData<List<Row>> get() = itemStates
    val menuStates: LiveData<List<Row>> get() = itemStates

    /** The node client that holds the open event (the offline tab menu is stored with it). */
    val repository get() = ServiceLocator.eventRepository()
    val clearBottomBarMenu: LiveData<Void?> get() = signal
    val badgeEvent: LiveData<BadgeEvent> get() = badgeEvents
    val bottomNavigationDefaultIndex: Int get() = selectedPosition

    fun bottomNavigationItemSelected(title: String): Boolean = selectTab(title)

    /** Loads the tab items from the nav's source, and again on each of the source's reload triggers. */
    fun setupWithSource(loader: SourceLoader) {
        sourceLoader = loader
        // Unregistering first means a repeat call replaces the old registration and its triggers
        // instead of adding a second one.
        receiverRegistry.unregisterReceiver(offlineReceiver)
        receiverRegistry.registerReceiver(offlineReceiver, AppReloadFilter(loader.dataSource.reloadTriggers))
        fetchSource()
    }

    fun fetchSource() {
        Actions.scopeOf(this).launch { loadTabBarItems() }
    }

    /**
     * Each raw map becomes a BottomNavItem through the bottom-nav Jackson mapper, then
     * prepareItems gives it its position and badge hook.
     */
    fun toTabBarItems(items: List<Map<String, Any?>>): List<BottomNavItem> =
        prepareItems(items.map { ObjectMapperFactory.getBottomNavInstance().convertValue(it, BottomNavItem::class.java) })

    fun onTabBarItemsLoaded(items: List<BottomNavItem>) = navItems.update(items)
    private val offlineReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            DebugLog.debug("update received")
            // The current items stop their reload hooks before the source loads replacements, so
            // old items do not keep reacting.
            unregisterItems()
            sourceLoader.reload(false)
        }
    }

    init {
        val liveItems: LiveData<List<BottomNavItem>> = navItems
        // Only a state that stays unchanged for one second gets through, and combine runs again
        // whenever either the state or the item list changes, using the latest of each once both
        // have emitted.
        connectivityMonitor.states().debounce(1000L)
                .combine(liveItems.asFlow()) { state, items ->
                    // First and last tabs stay enabled; the others only when available offline
                    fun updateStates(list: List<BottomNavItem>) {
                        itemStates.update(list.mapIndexed { index, item ->
                            if (index != 0 && index != list.lastIndex && !offlineFilter.isNavItemAvailableOffline(item)) {
                                Disabled(index)
                            } else {
                                Enabled(index)
                            }
                        })
                    }

                    // Available enables every tab, Unknown leaves the previous states in place,
                    // and Disconnected or Limited filters by offline availability. With five items
                    // offline where only items 2 and 4 are available offline, the result is
                    // Enabled 0, Disabled 1, Enabled 2, Disabled 3, Enabled 4.
                    if (state == ConnectivityState.Available) {
                        itemStates.update(List(items.size) { Enabled(it) })
                    } else if (state != ConnectivityState.Unknown) {
                        if (state == ConnectivityState.Disconnected) {
                            updateStates(items)
                        } else if (state == ConnectivityState.Limited) {
                            updateStates(items)
                        }
                    }
                }
                .launchIn(Actions.scopeOf(this))

        // First selects whatever tab is first in the current list, and nothing happens if no list
        // has loaded yet.
        offlineConnectivity.events.onEach { event ->
            if (event is TabSelection.First) {
                navItems.value?.firstOrNull()?.let { selectTab(it.title) }
            } else if (event is TabSelection.ByTitle) {
                selectTab(event.title)
            }
        }.launchIn(Actions.scopeOf(this))
    }

    fun unregisterItems() = navItems.value.orEmpty().forEach { it.unregisterItemReload() }

    /**
     * Mutates the given items in place and returns that same list unfiltered. The
     * offline-available subset is turned into menu rows only so that updateMenuItemsForOffline can
     * run when an offline menu exists.
     */
    fun prepareItems(items: List<BottomNavItem>): List<BottomNavItem> {
        items.forEachIndexed { index, item ->
            item.initBadge(this)
            item.position = index
        }

        items.mapNotNull {
                    return@mapNotNull if (offlineFilter.isNavItemAvailableOffline(it)) it else null
                }.map {
                    return@map TabBarItemRow(
                            it.title,
                            null,
                            it.imgUrl,
                            it.actions,
                            it.id,
                            MissingNode.getInstance(),
                            true)
                }
                .also {
                    if (analyticsLog.offlineMenu != null) {
                        Actions.scopeOf(this@BottomNavigationViewModel).launch {
                            updateMenuItemsForOffline(it)
                        }
                    }
                }
        return items
    }

    /**
     * Returns false when the list is null or empty or no title matches. With duplicate titles the
     * first match wins.
     */
    fun selectTab(key: String): Boolean {
        val current = this.navItems.value
        if (current != null && current.isEmpty()) return false

        val items = this.navItems.value ?: return false
        val item = items.firstOrNull { it.title == key } ?: return false
        // Without a connection the first tab opens the offline home screen
        if (items.firstOrNull() == item) {
            if (!connectivityMonitor.isConnected()) {
                val map = mapOf("method" to "presentNav", "params" to mapOf("_id" to "offline_home", "_tab_id" to 0))
                Actions.dispatch(map)

                selectedPosition = item.position
                return true
            }
        }

        // Every other tab, and the first one while connected, runs its configured actions.
        runActions(item)
        selectedPosition = item.position
        return true
    }

    private fun runActions(item: BottomNavItem) {
        for (action in item.actions) {
            // Each action is tagged with the tab's position as a string, so position 2 adds
            // _tab_id "2" before dispatch.
            PrireRoFunction.addParam(action, KeyValue("_tab_id", item.position.toString()))
            Actions.dispatch(action)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops broadcast-driven reloads once the view model is gone, since the receiver would
        // otherwise call into it.
        this.receiverRegistry.unregisterReceiver(offlineReceiver)
        unregisterItems()
    }

    /**
     * A value of 3 gives Show with 3, while 0 gives Show with 0 only when displayEmptyBadge is
     * true and Remove otherwise. Negative values always give Remove.
     */
    override fun reloadBadge(position: Int, value: Int, displayEmptyBadge: Boolean) {
        if (value > 0 || displayEmptyBadge) {
            this.badgeEvents.update(BadgeEvent(BadgeEvent.Event.Show, position, value))
        } else {
            this.badgeEvents.update(BadgeEvent(BadgeEvent.Event.Remove, position))
        }
    }

    companion object {
        /**
         * A single value for the whole process, starting on the home destination and overwritten
         * by both setters below.
         */
        var currentTab: Int = R.id.fragment_home

        /** The tab destination the bar shows as selected. */
        fun updateBottomNavMenuItemState(destinationId: Int) { currentTab = destinationId }

        fun selectDestination(destinationId: Int) { currentTab = destinationId }

        fun startDestinationId(): Int = currentTab

        /** The destination id of each tab position; the tab's menu item has the same id. */
        val bottomBarMenuLookup: Map<Int, Int> get() = tabIds

        fun tabActionIds(): Map<Int, Int> = tabIds

        /** The screen type put on each tab destination. */
        fun destinationTypes(): MutableMap<Int, NavDirectionsType> = tabs
        /**
         * Mutable and handed out directly by destinationTypes, so callers fill it in place.
         */
        private val tabs = HashMap<Int, NavDirectionsType>()
        /**
         * Fixed at five positions, so only indexes 0 to 4 resolve.
         */
        private val tabIds = mapOf(
                0 to R.id.fragment_home,
                1 to R.id.fragment_bottom_1,
                2 to R.id.fragment_bottom_2,
                3 to R.id.fragment_bottom_3,
                4 to R.id.fragment_bottom_4
        )
    }
}
