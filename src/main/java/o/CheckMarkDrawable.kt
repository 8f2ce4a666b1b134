/*
 * Draws a round-capped check mark stroke that scales with the drawable's bounds. The path is
 * rebuilt on every draw, so the mark follows any bounds change. Alpha and color filter changes go
 * to the one shared paint and then request a redraw.
 */
package o

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A check mark (the "registered" mark of a session row), drawn in its color across its bounds.
 */
class CheckMarkDrawable(color: Int = Color.BLACK) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        this.color = color
    }

    private val path = Path()

    override fun draw(canvas: Canvas) {
        val b = bounds
        // The stroke is an eighth of the width, so bounds 48 pixels wide get a 6-pixel line.
        paint.strokeWidth = b.width() / 8f
        path.reset()
        // Points are fractions of the bounds: in a 100x100 box at the origin the mark runs from
        // (20,55) down to (42,75) and up to (80,30).
        path.moveTo(b.left + b.width() * 0.2f, b.top + b.height() * 0.55f)
        path.lineTo(b.left + b.width() * 0.42f, b.top + b.height() * 0.75f)
        path.lineTo(b.left + b.width() * 0.8f, b.top + b.height() * 0.3f)
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
