package o

import com.prirero.android.spotmanmenu.rows.ItemRow

/** Keeps the menu rows that can be used offline. */
class RowFilter {
    fun matches(row: ItemRow): Boolean = row.availableOffline
}
