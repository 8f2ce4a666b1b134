/*
 * Both row builders return null until an event is loaded. They pull the entry maps from one of its
 * sections through items and map each entry, in order, to a row. The offline flag of each row
 * comes from offline.
 */
package o

import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow

/**
 * The side menu's and the bottom bar's entries of the current event as rows: the event keeps them
 * as nav docs under menuItems.items and bottomBarItems.items.
 */
object RowExtractor {

    /**
     * A missing or non-list items value gives an empty list. Elements that are not maps are
     * dropped, so [map, "x", map] yields two rows.
     */
    private fun items(source: Map<String, Any?>): List<Map<String, Any?>> =
        (source["items"] as? List<*>).orEmpty().filterIsInstance<Map<String, Any?>>()

    /**
     * Either key spelling counts, but only the Boolean true; the string "true" leaves the row
     * online-only.
     */
    private fun offline(item: Map<String, Any?>) = item["availableOffline"] == true || item["available_offline"] == true

    /** null without a current event. */
    fun itemRows(events: EventRepository): List<Row>? {
        if (!events.isEventInitialized) return null
        return items(events.event.menuItems).map {
            // A missing id becomes the text "null", because toString runs on the raw value.
            ItemRow(
                id = it["id"].toString(),
                title = it["title"]?.toString().orEmpty(),
                imgUrl = it["img"] as? String,
                availableOffline = offline(it),
                target = (it["target"] as? List<*>)?.map { target -> target.toString() },
            )
        }
    }

    fun tabBarRows(events: EventRepository): List<Row>? {
        if (!events.isEventInitialized) return null
        return items(events.event.bottomBarItems).map {
            TabBarItemRow(
                it["title"]?.toString().orEmpty(),
                null,
                it["img"]?.toString().orEmpty(),
                (it["actions"] as? List<*>).orEmpty().filterIsInstance<Map<String, Any?>>(),
                it["id"].toString(),
                MissingNode.getInstance(),
                offline(it),
            )
        }
    }
}
