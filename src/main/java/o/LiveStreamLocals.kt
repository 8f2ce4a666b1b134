package o

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/**
 * The live stream screen's colours (the Q&A list reads them): text (content), backgrounds, accent (extras), in the
 * app's screen colours (LocalAppColors' rule: the contrast-mode ones when a contrast mode is on).
 */
val LocalLiveStreamColors = staticCompositionLocalOf {
    val helper = ServiceLocator.contrastModeHelper()
    val (background, text) = if (helper.hasAppearance()) {
        Color(helper.getColor(com.prirero.android.helpers.ContrastModeColor.Background1)) to
            Color(helper.getColor(com.prirero.android.helpers.ContrastModeColor.Foreground1))
    } else {
        Color.White to Color.Black
    }
    StreamColors(
        content = listOf(text, text.copy(alpha = 0.6f)),
        background = listOf(background, text.copy(alpha = 0.06f).compositeOver(background)),
        extras = listOf(Color(0xFF1E88E5)),
        primary = Color(0xFF1E88E5).value.toLong(),
        onPrimary = Color.White.value.toLong(),
    )
}

/** The question being answered now, with the image shown for an anonymous author. */
data class HighlightedQuestion(val question: com.prirero.android.ui.livestream.model.Question?, val imageUrl: String?)
