package o

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper

/** The app's translator in Compose screens; the service locator's unless a screen provides another. */
val LocalTranslator = staticCompositionLocalOf<Translator> { ServiceLocator.translator() }

/** The contrast-mode colours in Compose screens; the service locator's unless a screen provides another. */
val LocalContrastModeHelper = staticCompositionLocalOf<ContrastModeHelper> { ServiceLocator.contrastModeHelper() }

/** The app's theme in Compose screens. */
val LocalThemeHelper = staticCompositionLocalOf<ThemeHelper> { ThemeHelper.getInstance() }

/** Background and text colours of a Compose screen. */
data class AppColors(val background: Color, val onBackground: Color)

/** The screen colours: the contrast-mode ones when a contrast mode is on, else white and black. */
val LocalAppColors = staticCompositionLocalOf {
    val helper = ServiceLocator.contrastModeHelper()
    if (helper.hasAppearance()) {
        AppColors(Color(helper.getColor(ContrastModeColor.Background1)), Color(helper.getColor(ContrastModeColor.Foreground1)))
    } else {
        AppColors(Color.White, Color.Black)
    }
}

/** The app's services in Compose screens (the service locator). */
val LocalAppDependencies = staticCompositionLocalOf<ServiceLocator> { ServiceLocator }

/** Sends an app event (AppEventHub's dispatcher unless a screen provides another). */
val LocalEventDispatcher = staticCompositionLocalOf<(AppEvent) -> Unit> { AppEventHub.dispatcher }
