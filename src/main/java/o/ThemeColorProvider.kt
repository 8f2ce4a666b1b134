package o

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor

/** The theme's colours and styles for themed content (DefaultThemeColors: the colours without a theme). */
interface ThemeColorProvider {
    /** Null when the node names no colour under [key]. */
    fun findColor(node: JsonNode, key: String): ColorValue?
    fun isContrastMode(): Boolean
    fun primaryColor(): ColorValue
    fun accentColor(): ColorValue
    fun defaultColor(): ColorValue
    fun navColor(node: JsonNode, key: String, color: ContrastModeColor): ColorValue
    fun themeColor(key: String, node: JsonNode): ColorValue
    /** [color] as contrast mode shows [type]. */
    fun contrastColor(color: ColorValue, type: ContrastModeColor, flag: Boolean): ColorValue
    fun styleFor(key: String, node: JsonNode, color: ContrastModeColor): StyleSpec
}

/** A colour packed in 64 bits, the 32-bit ARGB colour in the upper half; Unset (as Compose's unspecified colour) is none. */
@JvmInline
value class ColorValue(val value: ULong) {
    companion object {
        val Unset = ColorValue(16UL)
    }
}

/**
 * A theme section's background colour and elevation (ColorProvider.themeColors builds it); Default
 * sets neither.
 */
class StyleSpec(val background: Color, val elevation: TextUnit) {
    companion object {
        val Default = StyleSpec(Color.Unspecified, TextUnit.Unspecified)
    }
}
