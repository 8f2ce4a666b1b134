package app

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.core.text.HtmlCompat

/** A text that may hold HTML markup, shown as its plain text. */
@Composable
fun FormattedText(text: String, color: Color, fontSize: TextUnit) {
    Text(text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim(), color = color, fontSize = fontSize)
}
