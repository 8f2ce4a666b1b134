/*
 * Holds a contextual menu made of labelled actions, an optional icon URL and a dismiss label. Each
 * menu is identified by a stored id, which defaults to a fresh random UUID for every new instance.
 * Equality and hashing compare all four values. Two menus built with the default id are therefore
 * never equal, even when their contents match.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

class ContextualMenu(
    val actions: List<Action> = emptyList(),
    val iconUrl: String? = null,
    private val dismissLabel: String = "",
    private val storedId: String = UUID.randomUUID().toString()
) : IdentifiedItem(storedId) {

    override fun getId(): String = storedId

    data class Action(
        @JvmField val label: String? = null,
        @JvmField val action: AppScriptInfo? = null
    )

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other is ContextualMenu -> actions == other.actions &&
                iconUrl == other.iconUrl &&
                dismissLabel == other.dismissLabel &&
                getId() == other.getId()
            else -> false
        }

    /**
     * Combines the four fields with the multiply-by-31 scheme and uses 0 for a null icon URL, so
     * equal menus hash alike.
     */
    override fun hashCode(): Int {
        var h = actions.hashCode()
        h = h * 31 + (iconUrl?.hashCode() ?: 0)
        h = h * 31 + dismissLabel.hashCode()
        h = h * 31 + getId().hashCode()
        return h
    }

    override fun toString(): String {
        return "ContextualMenu(actions=$actions, iconUrl=$iconUrl, dismissLabel=$dismissLabel" +
            "${getId()})"
    }
}
