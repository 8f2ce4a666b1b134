package o

import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.spotmanmenu.rows.ItemRow

/** Which side-menu rows and tab-bar items work offline, and the offline data behind an action (OfflineActionFilter). */
interface OfflineAvailabilityChecker {
    suspend fun fetchOfflineData(actions: String): Map<String, Any>?
    /** An event's offline agenda from its node, at the key the agenda step builds (RumOfflineAgendaRefresher): the offline data there. */
    suspend fun loadAgenda(key: String): Map<String, Any>? = fetchOfflineData(key)
    fun isRowAvailableOffline(row: ItemRow): Boolean
    fun isNavItemAvailableOffline(item: BottomNavItem): Boolean
}
