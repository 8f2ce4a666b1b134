package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor

/**
 * Color-resolution contract for event content stored in [JsonNode]s, with
 * [ContrastModeColor]-aware variants.
 */
public interface ColorProvider {

    /** Returns the color for [colorKey] in [node]. */
    public fun colorFor(colorKey: String, node: JsonNode): Long

    /** Returns the color for [colorKey] in [node] as a [ColorUtils] object. */
    public fun colorUtilsFor(node: JsonNode, colorKey: String): ColorUtils

    /** Returns [colorValue] resolved for [contrastMode]. */
    public fun contrastColor(colorValue: Long, contrastMode: ContrastModeColor, isDarkMode: Boolean): Long

    /** Returns the color for [colorKey] in [node] resolved for [contrastMode]. */
    public fun contrastColor(node: JsonNode, colorKey: String, contrastMode: ContrastModeColor): Long

    /** Returns the [ThemeColors] for [colorKey] in [node] under [contrastMode]. */
    public fun themeColors(colorKey: String, node: JsonNode, contrastMode: ContrastModeColor): ThemeColors

    /**
     * These are read-only in the interface. Each implementation decides their values and may
     * compute them on every read.
     */
    public val isEnabled: Boolean
    /**
     * These share the Long color representation returned by colorFor and contrastColor.
     */
    public val fallbackColor: Long
    public val lightColor: Long
    public val darkColor: Long
}
