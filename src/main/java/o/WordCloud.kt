/*
 * Renders a list of weighted words as a word cloud: each entry becomes a single-line chip whose
 * font size scales with its vote count and whose color is picked from a palette by text length.
 * The palette is parsed once per colors list and the vote range once per entries list, and both
 * are handed to every chip. The chips are then positioned by the spiral measure policy in
 * WordCloudLayout.kt.
 */
package o

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.livestream.model.WordCloudEntry
import kotlin.math.max

@Composable
fun WordCloud(
    entries: List<WordCloudEntry> = emptyList(),
    colors: List<String>
) {
    val colorToRGB = remember(colors) {
        // An empty palette becomes a single black entry, so the modulo in toComposable never
        // divides by zero.
        colors.ifEmpty { null }?.map {
            Color(ThemeHelper.getInstance().parseColor(it, 0xFF000000.toInt()))
        } ?: listOf(Color.Black)
    }
    // With no entries both bounds fall back to 0.
    val highestNumberOfVotes = remember(entries) { entries.maxOfOrNull { it.votes } ?: 0 }
    val lowestNumberOfVotes = remember(entries) { entries.minOfOrNull { it.votes } ?: 0 }
    Layout(
        content = {
            entries.map {
                it.toComposable(
                    colorToRGB,
                    maxSize = 24.0,
                    minSize = 12.0,
                    highestNumberOfVotes.toDouble(),
                    lowestNumberOfVotes.toDouble()
                )
            }
        },
        measurePolicy = WordCloudLayout
    )
}

@Composable
fun WordCloudEntry.toComposable(
    colorMap: List<Color>,
    maxSize: Double,
    minSize: Double,
    maxValue: Double,
    minValue: Double
) {
    // Example: 5 votes with range 1..9 gives (5-1)/8 = 0.5, so 12 + 0.5*12 = 18sp; equal votes
    // give a zero span, clamped to 1, so every word gets 12sp.
    val percentageOfVotes = (this.votes - minValue) / max(1.0, (maxValue - minValue))
    // Words of equal length share a color, e.g. length 7 over 3 colors picks index 1.
    val mappedColor = remember(this.text.length) { colorMap[this.text.length % colorMap.size] }
    val fontSize = (minSize + percentageOfVotes * (maxSize - minSize)).toFloat()
    // The outer padding spaces chips apart and the inner padding sits inside the tinted
    // background; horizontal scrolling keeps an over-wide single line reachable.
    Text(
        text = this.text,
        modifier = Modifier
            .padding(4.dp)
            .background(mappedColor.copy(alpha = 0.2f), RoundedCornerShape(4.dp))
            .padding(4.dp)
            .horizontalScroll(rememberScrollState()),
        color = mappedColor,
        fontSize = fontSize.sp,
        maxLines = 1
    )
}
