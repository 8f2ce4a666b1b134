package o

import androidx.compose.runtime.staticCompositionLocalOf
import com.prirero.android.helpers.ContrastModeHelper

/** The app's translator in Compose screens; the service locator's unless a screen provides another. */
val LocalTranslator = staticCompositionLocalOf<Translator> { ServiceLocator.translator() }

/** The contrast-mode colours in Compose screens; the service locator's unless a screen provides another. */
val LocalContrastModeHelper = staticCompositionLocalOf<ContrastModeHelper> { ServiceLocator.contrastModeHelper() }
