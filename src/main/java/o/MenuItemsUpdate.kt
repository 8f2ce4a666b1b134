/*
 * Converts each Row to a string-keyed map with the shared object mapper. It stores the list under
 * "items" as the current event's menu items and saves the event through the controller's loading
 * state.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.utils.ObjectMapperFactory

internal class MenuItemsUpdate(
    private val time: EventMenuController,
    private val rows: List<Row>
) {
    suspend fun update() {
        // Without a loaded event this throws before anything is converted or saved.
        val event: PrireRoEvent = time.loadingState.event
            ?: throw UninitializedPropertyAccessException("")

        val menuItems = rows.map { row ->
            ObjectMapperFactory.getMapper().convertValue(
                row,
                object : TypeReference<Map<String, Any>>() {}
            )
        }

        // set menu items
        event.menuItems = (
            mapOf("items" to menuItems)
        )

        // save
        time.loadingState.save(event)
    }
}
