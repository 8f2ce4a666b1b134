package app

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import o.ServiceLocator

/** The screen colours Compose screens read: the contrast mode's when it sets an appearance, else the screen's own. */
class ThemeColors(private val helper: ContrastModeHelper) {

    val isDark: Boolean get() = helper.appearance == ContrastModeHelper.Appearance.Dark

    val backgroundColor: Color get() = resolveColor(Color.White, ContrastModeColor.Background1, true)

    val contentColor: Color get() = resolveColor(Color(0xFF19191A), ContrastModeColor.Foreground1, true)

    /** The contrast mode's colour for [color] when [useContrast] and an appearance is set, else [default]. */
    fun resolveColor(default: Color, color: ContrastModeColor, useContrast: Boolean): Color =
        if (useContrast && helper.hasAppearance()) Color(helper.getColor(color)) else default
}

val LocalThemeColors = staticCompositionLocalOf { ThemeColors(ServiceLocator.contrastModeHelper()) }
