/*
 * Supplies the diagnostics theme by passing one of two top-level palettes, with shared typography
 * and shapes, to ScrollEffect.Theme; the palettes share secondary and tertiary colors and differ
 * only in primary color and factory.
 */
package o

import androidx.compose.runtime.Composable
import com.prirero.android.helpers.ContrastModeHelper

private val ThemeSessionId = PaletteFactory.contrastPalette(
    ThemeColors.contrastPrimary(),
    ThemeColors.secondary(),
    ThemeColors.tertiary()
)

private val updateSessionActivity = PaletteFactory.standardPalette(
    ThemeColors.standardPrimary(),
    ThemeColors.secondary(),
    ThemeColors.tertiary()
)

/**
 * Root theme of the diagnostics screens. The first palette is used unless the
 * selected appearance is [ContrastModeHelper.Appearance.Default].
 */
@Composable
fun DiagnosticsTheme(
    red: Boolean = AppearanceSettings.current().appearance != ContrastModeHelper.Appearance.Default,
    content: @Composable () -> Unit
) {
    // A false red, which is the default when the appearance is Default, selects
    // updateSessionActivity; any other value selects ThemeSessionId.
    ScrollEffect.Theme(
        if (red) ThemeSessionId else updateSessionActivity,
        typography = TypographyStyles.typography(),
        shapes = ShapeStyles.shapes(),
        content = content
    )
}
