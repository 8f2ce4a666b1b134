package app

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import o.ServiceLocator

/**
 * The toolbar colours of Compose screens, as CoreFragment colours the view toolbar: the contrast
 * mode's when one is set, else the theme's navigation_bar (background_color, title.font_color).
 */
class AppColors(val backgroundColor: Color, val contentColor: Color) {

    companion object {
        fun fromTheme(): AppColors {
            val themeHelper = ThemeHelper.getInstance()
            val contrastModeHelper = ServiceLocator.getContrastModeHelper()
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                return AppColors(
                    Color(contrastModeHelper.getColor(ContrastModeColor.Background3, android.graphics.Color.WHITE)),
                    Color(contrastModeHelper.getColor(ContrastModeColor.Primary, android.graphics.Color.BLACK)),
                )
            }
            val navBarStyle = themeHelper.getTheme().default.path("navigation_bar")
            return AppColors(
                Color(themeHelper.parseColor(navBarStyle.path("background_color").asText(), android.graphics.Color.WHITE)),
                Color(themeHelper.parseColor(navBarStyle.path("title").path("font_color").asText(), android.graphics.Color.WHITE)),
            )
        }
    }
}

/** The toolbar colours in Compose screens; AppTheme provides the current theme's. */
val LocalAppColors = staticCompositionLocalOf { AppColors.fromTheme() }
