package o

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import o.StyleSpec as ThemeColors

class ColorProvider : ColorSource {
  private val themeHelper: ThemeHelper = ThemeHelper.getInstance()
  private val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()

  override fun themeColors(themeId: String, root: JsonNode, backgroundColorId: ContrastModeColor): ThemeColors {
    // The theme id may redirect to another node, so every value below is read from the resolved
    // node, not from the passed root.
    val actualRoot = Themer.resolve(themeId, root)
    val elevationDp = Themer.floatValue(actualRoot)
    val elevationColor = elevationDp?.let {
      // An sp unit: its float bits go in the low 32 bits and bit 32 is set, e.g. 4f gives
      // 0x40800000 and packs to 0x140800000. A missing value falls back to the unspecified unit.
      TextUnit(it.toFloat(), TextUnitType.Sp)
    } ?: TextUnit.Unspecified
    // Masking before the shift keeps the int as unsigned 32 bits and puts it in the upper half
    // with the lower half zero, e.g. 0xFF000000 packs to 0xFF00000000000000.
    val background = Color((Themer.colorOf(actualRoot, backgroundColorId).toLong() and 0xffffffffL shl 32).toULong())
    return ThemeColors(background, elevationColor)
  }

  override fun adjustedColor(color: Color, id: ContrastModeColor, forced: Boolean): Color {
    return when {
      // Any non-default appearance replaces unforced colors. A forced color is replaced only in
      // Dark and is kept in any other appearance.
      contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && !forced -> Color((contrastModeHelper.colorFor(id).toLong() and 0xffffffffL shl 32).toULong())
      contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark && forced -> Color((contrastModeHelper.colorFor(id).toLong() and 0xffffffffL shl 32).toULong())
      else -> color
    }
  }

  override fun isContrastMode(): Boolean = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default

  override fun colorFromString(colorVariableName: String, root: JsonNode): Color {
    val colorInt = Themer.colorOf(colorVariableName, root)
    return Color((colorInt.toLong() and 0xffffffffL shl 32).toULong())
  }

  override fun colorFromNode(root: JsonNode, defaultColor: String, backgroundColorId: ContrastModeColor): Color {
    val colorInt = Themer.colorOf(defaultColor, root, backgroundColorId)
    return Color((colorInt.toLong() and 0xffffffffL shl 32).toULong())
  }

  override fun optionalColor(root: JsonNode, defaultColor: String): Color? {
    return Themer.numberOf(defaultColor, root)?.let { Color((it.toInt().toLong() and 0xffffffffL shl 32).toULong()) }
  }

  override fun backgroundColor(): Color {
    val navObj = themeHelper.themeSet.default.path("navigation_bar")
    val bkgndColor = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default)
      // In contrast mode the theme's navigation bar value is ignored. The fallback -1 has all 32
      // bits set.
      contrastModeHelper.colorFor(ContrastModeColor.Background3, -1)
    else
      themeHelper.parseColor(navObj.path("background_color").asText(), -1)
    return Color((bkgndColor.toLong() and 0xffffffffL shl 32).toULong())
  }

  override fun iconColor(): Color {
    return titleColor()
  }

  override fun statusColor(): Color {
    return titleColor()
  }

  /**
   * Icon and status colors both use this value, so changing it changes all three.
   */
  private fun titleColor(): Color {
    val navObj = themeHelper.themeSet.default.path("navigation_bar")
    val navColor = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default)
      // The contrast fallback 0xFF000000 differs from the theme fallback -1 used below.
      contrastModeHelper.colorFor(ContrastModeColor.Primary, -16777216)
    else
      themeHelper.parseColor(navObj.path("title").path("font_color").asText(), -1)
    return Color((navColor.toLong() and 0xffffffffL shl 32).toULong())
  }
}

/**
 * Color-resolution contract for event content stored in [JsonNode]s, with
 * [ContrastModeColor]-aware variants.
 */
public interface ColorSource {

    /** Returns the color for [colorKey] in [node]. */
    public fun colorFromString(colorKey: String, node: JsonNode): Color

    /** Returns the color for [colorKey] in [node] as a [Color] object, null when it names none. */
    public fun optionalColor(node: JsonNode, colorKey: String): Color?

    /** Returns [colorValue] resolved for [contrastMode]. */
    public fun adjustedColor(colorValue: Color, contrastMode: ContrastModeColor, isDarkMode: Boolean): Color

    /** Returns the color for [colorKey] in [node] resolved for [contrastMode]. */
    public fun colorFromNode(node: JsonNode, colorKey: String, contrastMode: ContrastModeColor): Color

    /** Returns the [ThemeColors] for [colorKey] in [node] under [contrastMode]. */
    public fun themeColors(colorKey: String, node: JsonNode, contrastMode: ContrastModeColor): ThemeColors

    /**
     * These are read-only in the interface. Each implementation decides their values and may
     * compute them on every call.
     */
    public fun isContrastMode(): Boolean
    /**
     * These share the color representation returned by colorFromString and adjustedColor.
     */
    public fun backgroundColor(): Color
    public fun iconColor(): Color
    public fun statusColor(): Color
}
