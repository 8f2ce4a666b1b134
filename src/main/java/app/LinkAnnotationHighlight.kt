/*
 * Draws a rounded-rectangle flash over a link annotation on a page. updateTransformation maps the
 * annotation's bounding box through the page matrix into linkBounds, derives the corner radius and
 * sets integer bounds. On the first draw, an animator from 0 to targetRadius is observed by
 * InsetAnimationListener. Afterwards, the alpha of the fill and stroke paints fades to zero. Both
 * paints and a scratch rect live in the companion object and are shared by every instance.
 */
package app

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.pspdfkit.internal.ik
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class LinkAnnotationHighlight(@JvmField internal val linkAnnotation: LinkAnnotationSource) : PageDrawable() {

    /**
     * Set only by updateTransformation, in transformed coordinates; draw never modifies it.
     */
    private val linkBounds = RectF()

    /**
     * Amount by which draw enlarges linkBounds on every side; zero skips the inset call.
     */
    @JvmField
    internal var inset = 0f
    @JvmField
    var minRadius = 0
    @JvmField
    var maxHeight = 0
    @JvmField
    var heightFactor = 0f
    @JvmField
    var targetRadius = 0
    @JvmField
    var linkPadding = 0

    private var radius = 0f

    /**
     * True until the first draw, so the animation sequence starts once per instance.
     */
    private var animate = true

    init {
        ik.a(linkAnnotation, "linkAnnotation")
    }

    override fun draw(canvas: Canvas) {
        if (animate) {
            animate = false
            // REVERSE with repeatCount 1 plays 0→targetRadius in 150 ms, then back to 0 in another
            // 150 ms. The whole expansion takes 300 ms before the fade begins.
            val expandAnimator: ValueAnimator = ObjectAnimator.ofFloat(0f, targetRadius.toFloat()).apply {
                addUpdateListener(InsetAnimationListener(this@LinkAnnotationHighlight))
                duration = 150L
                interpolator = DecelerateInterpolator()
                repeatMode = ValueAnimator.REVERSE
                repeatCount = 1
            }
            // The paints are shared by all instances, so their alpha is restored to 0x78 (120)
            // before each highlight and the fade always starts from that value.
            fillPaint.alpha = 0x78
            strokePaint.alpha = 0x78
            // Starts only after the expansion finishes and fades from 120 to 0 over 1.5 s. Each
            // step writes the value to both shared paints and redraws.
            val fadeAnimator: ValueAnimator = ObjectAnimator.ofInt(0x78, 0).apply {
                addUpdateListener { valueAnimator ->
                    val alpha = valueAnimator.animatedValue as Int
                    strokePaint.alpha = alpha
                    fillPaint.alpha = alpha
                    invalidateSelf()
                }
                duration = 1_500L
                interpolator = AccelerateInterpolator()
            }
            AnimatorSet().apply {
                playSequentially(expandAnimator, fadeAnimator)
                start()
            }
            // Requests a redraw so frames keep coming while the animators run.
            invalidateSelf()
        }

        // The inset is applied to the shared scratch copy, which leaves linkBounds unchanged
        // between frames.
        sharedRect.set(linkBounds)
        if (inset != 0f) {
            sharedRect.inset(-inset, -inset)
        }
        canvas.drawRoundRect(sharedRect, radius, radius, fillPaint)
        canvas.drawRoundRect(sharedRect, radius, radius, strokePaint)
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    /**
     * Transparency is driven only by the fade animator, so external alpha is ignored.
     */
    override fun setAlpha(alpha: Int) { /* no-op */
    }

    override fun setColorFilter(colorFilter: ColorFilter?) { /* no-op */
    }

    override fun updateTransformation(matrix: Matrix) {
        ik.a(matrix, "matrix")

        super.updateTransformation(matrix)
        // Reset before recomputing, so the radius never carries over from a previous matrix.
        radius = minRadius.toFloat()

        val mapped = RectF()
        val location = linkAnnotation.getBoundingBox(null)
        mapped.set(location)
        mapped.inset(-linkPadding.toFloat(), linkPadding.toFloat())
        linkBounds.set(mapped)
        matrix.mapRect(linkBounds)

        // This gives max(minRadius, min(height × heightFactor, maxHeight)). For example, height
        // 40, heightFactor 0.25, maxHeight 8 and minRadius 4 give min(10, 8) = 8, then max(4, 8) =
        // 8.
        radius = max(radius, max(minRadius.toFloat(), min(linkBounds.height() * heightFactor, maxHeight.toFloat())))

        // Left and top are truncated and right and bottom are rounded up. For non-negative
        // coordinates, the integer bounds therefore cover the float rect.
        val left = linkBounds.left.toInt()
        val top = linkBounds.top.toInt()
        val right = ceil(linkBounds.right.toDouble()).toInt()
        val bottom = ceil(linkBounds.bottom.toDouble()).toInt()

        bounds.set(
            left, top,
            right, bottom
        )
    }

    companion object {
        @JvmField
        val fillPaint = Paint()
        @JvmField
        val strokePaint = Paint()

        init {
            // One DARKEN mode object is shared by both paints.
            val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DARKEN)

            fillPaint.style = Paint.Style.FILL
            fillPaint.xfermode = porterDuffXfermode
            fillPaint.alpha = 0x78

            strokePaint.style = Paint.Style.STROKE
            strokePaint.xfermode = porterDuffXfermode
            strokePaint.alpha = 0x78
        }

        /**
         * Scratch rect reused by every draw call, so no rect is allocated per frame.
         */
        private val sharedRect = RectF()
    }

}
