package app

import com.prirero.android.spotmanmenu.rows.ItemRow

/** The badge a side-menu item shows: the one its row data carries (nothing else in the tree sets menu badges). */
class ItemRowBadgeProvider {
    fun badgeFor(row: ItemRow): String? = row.badge
}
