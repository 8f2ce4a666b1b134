package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer

class ColorProvider : ColorSource {
  private val themeHelper: ThemeHelper = ThemeHelper.getInstance()
  private val contrastModeHelper: ContrastModeHelper = Providers.contrastModeHelper()

  override fun themeColors(themeId: String, root: JsonNode, backgroundColorId: ContrastModeColor): ThemeColors {
    // The theme id may redirect to another node, so every value below is read from the resolved
    // node, not from the passed root.
    val actualRoot = Themer.resolve(themeId, root)
    val elevationDp = Themer.floatValue(actualRoot)
    val elevationColor = elevationDp?.let {
      // Float bits go in the low 32 bits and bit 32 is set, e.g. 4f gives 0x40800000 and packs to
      // 0x140800000. A missing value falls back to the default.
      FontSize.fromValue(java.lang.Float.floatToIntBits(it.toFloat()).toLong() and 0xffffffffL or (0x0000000100000000L))
    } ?: FontSize.defaultValue()
    // Masking before the shift keeps the int as unsigned 32 bits and puts it in the upper half
    // with the lower half zero, e.g. 0xFF000000 packs to 0xFF00000000000000.
    val background = ColorUtils.fromValue(Themer.colorOf(actualRoot, backgroundColorId).toLong() and 0xffffffffL shl 32)
    return ThemeColors(background, elevationColor)
  }

  override fun adjustedColor(color: Long, id: ContrastModeColor, forced: Boolean): Long {
    return when {
      // Any non-default appearance replaces unforced colors. A forced color is replaced only in
      // Dark and is kept in any other appearance.
      contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && !forced -> ColorUtils.fromValue(contrastModeHelper.colorFor(id).toLong() and 0xffffffffL shl 32)
      contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark && forced -> ColorUtils.fromValue(contrastModeHelper.colorFor(id).toLong() and 0xffffffffL shl 32)
      else -> color
    }
  }

  override fun isContrastMode(): Boolean = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default

  override fun colorFromString(colorVariableName: String, root: JsonNode): Long {
    val colorInt = Themer.colorOf(colorVariableName, root)
    return ColorUtils.fromValue(colorInt.toLong() and 0xffffffffL shl 32)
  }

  override fun colorFromNode(root: JsonNode, defaultColor: String, backgroundColorId: ContrastModeColor): Long {
    val colorInt = Themer.colorOf(defaultColor, root, backgroundColorId)
    return ColorUtils.fromValue(colorInt.toLong() and 0xffffffffL shl 32)
  }

  override fun optionalColor(root: JsonNode, defaultColor: String): ColorUtils? {
    return Themer.numberOf(defaultColor, root)?.let { ColorUtils.wrap(ColorUtils.fromValue(it.toInt().toLong() and 0xffffffffL shl 32)) }
  }

  override fun backgroundColor(): Long {
    val navObj = themeHelper.themeSet.default.path("navigation_bar")
    val bkgndColor = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default)
      // In contrast mode the theme's navigation bar value is ignored. The fallback -1 has all 32
      // bits set.
      contrastModeHelper.colorFor(ContrastModeColor.Background3, -1)
    else
      themeHelper.parseColor(navObj.path("background_color").asText(), -1)
    return ColorUtils.fromValue(bkgndColor.toLong() and 0xffffffffL shl 32)
  }

  override fun iconColor(): Long {
    return titleColor()
  }

  override fun statusColor(): Long {
    return titleColor()
  }

  /**
   * Icon and status colors both use this value, so changing it changes all three.
   */
  private fun titleColor(): Long {
    val navObj = themeHelper.themeSet.default.path("navigation_bar")
    val navColor = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default)
      // The contrast fallback 0xFF000000 differs from the theme fallback -1 used below.
      contrastModeHelper.colorFor(ContrastModeColor.Primary, -16777216)
    else
      themeHelper.parseColor(navObj.path("title").path("font_color").asText(), -1)
    return ColorUtils.fromValue(navColor.toLong() and 0xffffffffL shl 32)
  }
}

/**
 * Color-resolution contract for event content stored in [JsonNode]s, with
 * [ContrastModeColor]-aware variants.
 */
public interface NodeColorResolver {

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
