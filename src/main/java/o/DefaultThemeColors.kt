/*
 * Supplies a fixed fallback theme. Primary and accent return the same packed constant, and every
 * lookup by key or node yields Unset, Default or null. Contrast mode is reported off because the
 * field is always false, whatever constructor is used.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor

class DefaultThemeColors private constructor(isInContrastMode: Boolean) : ThemeColorProvider {
    // Contrast mode is always off for this provider.
    private val isInContrastMode: Boolean = false

    /**
     * The flags byte is not read; it only selects this overload.
     */
    constructor(flags: Byte) : this(false)

    constructor() : this(0.toByte())

    override fun findColor(node: JsonNode, key: String): ColorValue? {
        return null
    }

    override fun isContrastMode(): Boolean {
        return isInContrastMode
    }

    override fun primaryColor(): ColorValue {
        // Masks the value to its low 32 bits and shifts it into the upper half of the 64-bit color
        // word, so the lower half is zero.
        return ColorValue((4294659861L.toULong() and 0xffffffffUL) shl 32)
    }

    override fun accentColor(): ColorValue {
        return ColorValue((4294659861L.toULong() and 0xffffffffUL) shl 32)
    }

    override fun defaultColor(): ColorValue {
        return ColorValue.Unset
    }

    override fun navColor(node: JsonNode, key: String, color: ContrastModeColor): ColorValue {
        return ColorValue.Unset
    }

    override fun themeColor(key: String, node: JsonNode): ColorValue {
        return ColorValue.Unset
    }

    override fun contrastColor(color: ColorValue, type: ContrastModeColor, flag: Boolean): ColorValue {
        // The field is always false, so the given color is returned as is.
        if (!isInContrastMode) {
            return color
        }
        return when (type) {
            ContrastModeColor.Primary -> ColorValue((4294659861L.toULong() and 0xffffffffUL) shl 32)
            ContrastModeColor.Foreground1 -> ColorValue((4293191403L.toULong() and 0xffffffffUL) shl 32)
            ContrastModeColor.Foreground2 -> ColorValue((4289835960L.toULong() and 0xffffffffUL) shl 32)
            ContrastModeColor.Background1 -> ColorValue((4282335297L.toULong() and 0xffffffffUL) shl 32)
            ContrastModeColor.Background2 -> ColorValue((4281348918L.toULong() and 0xffffffffUL) shl 32)
            ContrastModeColor.Background3 -> ColorValue((4280624679L.toULong() and 0xffffffffUL) shl 32)
            ContrastModeColor.Background4 -> ColorValue((4279769370L.toULong() and 0xffffffffUL) shl 32)
            // This constant is below 2^32, so it needs no mask to land in the upper half like the
            // other branches.
            ContrastModeColor.Background5 -> ColorValue(234881023L.toULong() shl 32)
        }
    }

    override fun styleFor(key: String, node: JsonNode, color: ContrastModeColor): StyleSpec {
        return StyleSpec.Default
    }
}
