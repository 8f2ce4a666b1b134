/*
 * Draws the drawable's bitmap through a shader that is scaled to cover the inset rectangle and
 * centred in it. It then strokes a border over the same shape when initialize(true) was called and
 * borderWidth is positive. Drawables that are not bitmaps fall back to the normal image view
 * drawing.
 */
package shared

import android.content.Context
import android.util.AttributeSet
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.widget.AppCompatImageView

/** An image view that draws its bitmap as an oval or a rounded rectangle, with a border. */
class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    var cornerRadius = 0f
    var borderWidth = 0f
    var borderColor = Color.BLACK
    var initialized = false
    var tileModeX: Shader.TileMode = Shader.TileMode.CLAMP
    var tileModeY: Shader.TileMode = Shader.TileMode.CLAMP
    var isOval = false
    private var drawBorder = false
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    /** Sets up the paints; with border set, the border is drawn around the image. */
    fun initialize(border: Boolean) {
        drawBorder = border
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return super.onDraw(canvas)
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // Insetting by half the border width keeps the stroke, which is centred on the shape's
        // edge, inside the view.
        rect.inset(borderWidth / 2, borderWidth / 2)
        val shader = BitmapShader(bitmap, tileModeX, tileModeY)
        shader.setLocalMatrix(Matrix().apply {
            // The larger ratio makes the bitmap cover the rectangle and crops the other axis. For
            // example, a 200×100 bitmap in a 100×100 rect scales by 1 (the larger of 0.5 and 1),
            // stays 200 wide, and shifts left by 50 to centre.
            val scale = maxOf(rect.width() / bitmap.width, rect.height() / bitmap.height)
            setScale(scale, scale)
            postTranslate(rect.centerX() - bitmap.width * scale / 2, rect.centerY() - bitmap.height * scale / 2)
        })
        bitmapPaint.shader = shader
        if (isOval) canvas.drawOval(rect, bitmapPaint) else canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bitmapPaint)
        if (drawBorder && borderWidth > 0) {
            borderPaint.color = borderColor
            borderPaint.strokeWidth = borderWidth
            if (isOval) canvas.drawOval(rect, borderPaint) else canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint)
        }
    }
}
