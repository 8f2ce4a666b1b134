package app

import com.prirero.android.spotmanmenu.rows.Row
import o.EventMenuController
import o.EventRepository
import o.MenuItemsUpdate
import o.RowExtractor

/** The side menu's rows kept in the open event (its menuItems {"items": [...]}), shown before the menu loads. */
object MenuRowsCache {
    /** The stored rows (the offline home's reader); null when no event is open. */
    fun cachedRows(session: EventRepository): List<Row>? = RowExtractor.itemRows(session)

    suspend fun saveRows(session: EventRepository, rows: List<Row>) {
        MenuItemsUpdate(EventMenuController(session), rows).update()
    }
}
