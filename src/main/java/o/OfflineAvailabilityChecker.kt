package o

import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.spotmanmenu.rows.ItemRow

/** Which side-menu rows and tab-bar items work offline, and the offline data behind an action (OfflineActionFilter). */
interface OfflineAvailabilityChecker {
    suspend fun fetchOfflineData(actions: String): Map<String, Any>?
    fun isRowAvailableOffline(row: ItemRow): Boolean
    fun isNavItemAvailableOffline(item: BottomNavItem): Boolean
}
