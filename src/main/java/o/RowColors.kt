/*
 * Chooses contrast-mode colours for each row render type as a map keyed by element name. Sync rows
 * and spot-man item rows share the default set, the only one with a divider. Unlisted types get an
 * empty map. Each call builds a fresh HashMap, so no map instance is shared between callers.
 */
package o

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.navdoc.RowRenderType
import kotlin.jvm.JvmStatic

object RowColors {

    /**
     * hashMapOf spreads the pairs into a new map; if a key repeats, the later pair wins.
     */
    private fun colors(vararg values: Pair<String, ContrastModeColor>) = hashMapOf(*values)

    private fun forConversationRow() = colors(
            "background" to ContrastModeColor.Background2
    )

    private fun forConversationMessageRow() = colors(
            "title" to ContrastModeColor.Foreground1,
            "background" to ContrastModeColor.Background3
    )

    private fun forPersonRow() = colors(
        "title" to ContrastModeColor.Foreground1,
        "subtitle" to ContrastModeColor.Foreground2,
        "background" to ContrastModeColor.Background4
    )

    private fun forTextRowApi() = colors(
        "title" to ContrastModeColor.Foreground1,
        "subtitle" to ContrastModeColor.Foreground2,
        "background" to ContrastModeColor.Background3
    )

    private fun forSponsorRow() = colors(
        "title" to ContrastModeColor.Foreground1,
        "background" to ContrastModeColor.Background3
    )

    /**
     * Unlike the other sets, subtitle here uses Foreground1 rather than Foreground2, and a
     * "divider" entry is included.
     */
    private fun defaultRowColors() = colors(
            "title" to ContrastModeColor.Foreground1,
            "subtitle" to ContrastModeColor.Foreground1,
            "background" to ContrastModeColor.Background4,
            "divider" to ContrastModeColor.Background3
    )

    private fun forSyncRow() = defaultRowColors()

    private fun forSpotManItemRow() = defaultRowColors()

    private fun forSpotManNewProfileRow() = colors(
        "title" to ContrastModeColor.Foreground1,
        "subtitle" to ContrastModeColor.Foreground2,
        "background" to ContrastModeColor.Background4
    )

    private fun forSpotManSectionHeaderRow() = colors(
        "title" to ContrastModeColor.Foreground1,
        "subtitle" to ContrastModeColor.Foreground2,
        "background" to ContrastModeColor.Background4
    )

    @JvmStatic
    fun colorsFor(type: RowRenderType): Map<String, ContrastModeColor> = when (type) {
        RowRenderType.SyncRow -> forSyncRow()
        RowRenderType.TextRowApi -> forTextRowApi()
        RowRenderType.PersonRow -> forPersonRow()
        RowRenderType.SponsorRow -> forSponsorRow()
        RowRenderType.ConversationRow -> forConversationRow()
        RowRenderType.SpotManItemRow -> forSpotManItemRow()
        RowRenderType.ConversationMessageRow -> forConversationMessageRow()
        RowRenderType.SpotManNewProfileRow -> forSpotManNewProfileRow()
        RowRenderType.SpotManSectionHeaderRow -> forSpotManSectionHeaderRow()
        else -> emptyMap()
    }
}
