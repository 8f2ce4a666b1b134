/*
 * Contract for deciding which menu rows are shown and which bottom-bar items are enabled. It also
 * has a suspending lookup of a file's attributes, which may return null.
 */
package o

import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.spotmanmenu.rows.ItemRow

interface NavigationItemRules {

    fun isRowVisible(row: ItemRow): Boolean

    fun isItemEnabled(bottomNavItem: BottomNavItem): Boolean

    suspend fun loadAttributes(fileId: String): Map<String, Any>?
}
