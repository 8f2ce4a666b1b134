/*
 * Places every measured word on an outward spiral centred on the canvas, so the first word lands
 * in the middle. The spiral angle is shared across all words and never reset, so each word resumes
 * the search where the previous one stopped. Placed rectangles are collected and checked so that
 * later words avoid earlier ones. The horizontal radius is stretched by the aspect ratio so the
 * spiral fills a wide canvas more evenly.
 */
package o

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.cos
import kotlin.math.sin

internal object WordCloudLayout: MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Zero minimums let each word measure at its natural size instead of being stretched to
        // fill.
        val constraints = constraints.copy(minWidth = 0, minHeight = 0)
        val canvasWidth = constraints.maxWidth
        val canvasHeight = constraints.maxHeight
        // For example, a 400x300 canvas gives 2.0, so the spiral's x radius grows twice as fast as
        // its y radius.
        val aspectRatio = canvasWidth * 1.5 / canvasHeight
        var currentAngle = 0.0
        val angleIncrement = 0.1
        val placedRects = mutableListOf<Rect>()
        val placeables = measurables.map { it.measure(constraints) }
        return layout(canvasWidth, canvasHeight, emptyMap()) {
            placeables.forEach {
                // Radius equals the angle, so at angle 0 the word is exactly centred.
                var placementX = ((canvasWidth - it.width) / 2 + currentAngle * aspectRatio * cos(currentAngle)).toInt()
                var placementY = ((canvasHeight - it.height) / 2 + currentAngle * sin(currentAngle)).toInt()
                var word = Rect(
                    Offset(placementX.toFloat(), placementY.toFloat()),
                    Offset((it.width + placementX).toFloat(), (it.height + placementY).toFloat())
                )
                // Walk outwards along a spiral until the word lies inside the canvas and overlaps no placed word
                while (word.top < 0f || word.bottom > canvasHeight ||
                    word.left < 0f || word.right > canvasWidth ||
                    placedRects.any { r2 -> r2.overlaps(word) }
                ) {
                    // Each step turns 0.1 radians and pushes the radius out by the same 0.1.
                    currentAngle += angleIncrement
                    placementX = ((canvasWidth - it.width) / 2 + currentAngle * aspectRatio * cos(currentAngle)).toInt()
                    placementY = ((canvasHeight - it.height) / 2 + currentAngle * sin(currentAngle)).toInt()
                    word = Rect(
                        Offset(placementX.toFloat(), placementY.toFloat()),
                        Offset((it.width + placementX).toFloat(), (it.height + placementY).toFloat())
                    )
                    // Stop searching once the spiral has moved far outside the canvas
                    if (word.left < -2 * canvasWidth || word.right > 2 * canvasWidth ||
                        word.top < -2 * canvasHeight || word.bottom > 2 * canvasHeight
                    ) break
                }
                // After a break the word is still placed, even though it may overlap another word
                // or extend past the canvas.
                placedRects.add(word)
                it.place(placementX, placementY)
            }
        }
    }
}
