/*
 * Builds the images of message rows: PlaceholderText reduces a label to its initials,
 * InitialsDrawable paints them centered on a grey circle sized to its bounds, and
 * UnreadOrbDrawable is a fixed-size red dot.
 */
package o

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape

/** The initials (up to two) of a sender's label, shown when the sender has no image. */
class PlaceholderText private constructor(val initials: String) {
    companion object {
        /**
         * Splits on whitespace and keeps the first letter of up to two words, uppercased: " ada
         * byron king " gives "AB", and null or blank gives an empty string.
         */
        @JvmStatic
        fun from(label: String?): PlaceholderText = PlaceholderText(
            label.orEmpty().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
                .joinToString("") { it.substring(0, 1).uppercase() })
    }
}

/** Placeholder images of message rows: the initials in white on a grey circle. */
class PlaceholderDrawables {
    companion object {
        fun create(text: PlaceholderText): Drawable = InitialsDrawable(text.initials)
    }

    fun drawable(text: PlaceholderText): Drawable = create(text)

    private class InitialsDrawable(private val initials: String) : Drawable() {
        private val circle = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
        private val letters = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            val b = bounds
            // The circle fits the shorter side, so a 100 by 60 box gets radius 30 and text size
            // 24.
            val radius = minOf(b.width(), b.height()) / 2f
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, circle)
            letters.textSize = radius * 0.8f
            // Shifting the baseline by half of descent plus ascent centers the glyphs vertically,
            // since ascent is negative.
            canvas.drawText(initials, b.exactCenterX(), b.exactCenterY() - (letters.descent() + letters.ascent()) / 2, letters)
        }

        override fun setAlpha(alpha: Int) {
            circle.alpha = alpha
            letters.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            // Only the circle takes the filter; the letters keep their paint.
            circle.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}

/** The orb of an unread message row: a small red dot. */
class UnreadOrbDrawable : ShapeDrawable(OvalShape()) {
    init {
        paint.color = Color.RED
        intrinsicWidth = 16
        intrinsicHeight = 16
    }
}
