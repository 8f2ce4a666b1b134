/*
 * A checkable chip view that draws a stroked rounded outline, a fill circle that grows from the
 * start-side icon slot across the chip, a centred single-line label, an end-side icon scaled in,
 * and a track drawable on top, all driven by `progress` from 0 (unchecked) to 1 (checked).
 * `onMeasure` builds the text layout and sets `contentHeight`, which `onDraw` and the outline
 * provider both read, so a measure pass must come before any draw. `setChecked` and `toggle` jump
 * `progress`, `animateChecked` tweens it, and `isChecked` reads it back. A nested post-processor
 * maps coil's `PixelOpacity` results to platform pixel formats.
 */
package o

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PostProcessor
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AnimationUtils
import android.widget.Checkable
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getDrawableOrThrow
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.withScale
import androidx.core.graphics.withTranslation
import coil.transform.AnimatedTransformation
import coil.transform.PixelOpacity
import com.lpl.lpleventsv2.R

class CheckedChipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Checkable {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val iconDrawable: Drawable
    private val trackDrawable: Drawable
    private val textPaint: TextPaint
    private val padding: Int
    private val cornerRadius: Float
    /**
     * One interpolator serves both directions; only the duration differs between checking and
     * unchecking.
     */
    private val interpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in)

    /**
     * Assigned only in `onMeasure`, so drawing before the first measure throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var layout: StaticLayout

    /**
     * Text width sets the measured width, so a change requests layout rather than only a redraw.
     */
    var text: CharSequence = ""
      set(value) {
        field = value
        contentDescription = value
        requestLayout()
      }

    /**
     * Fill and outline share this colour, and a redraw is posted only when the value actually
     * changes.
     */
    var color: Int = 0
      set(value) {
        if (field != value) {
          field = value
          fillPaint.color = value
          strokePaint.color = value
          postInvalidateOnAnimation()
        }
      }

    /**
     * Stays between 0 and 1 while animating and is exactly 0 or 1 otherwise.
     */
    private var progress = 0f

    private var animator: ValueAnimator? = null

    private var contentHeight = 0

    private var defaultTextColor = 0

    /**
     * Zero means "no selected colour": the icon stays untinted and the label stays at the default
     * colour. `mutate()` keeps the tint from reaching other users of the same drawable resource.
     */
    var selectedTextColor: Int = 0
      set(value) {
        field = value
        if (value != 0) {
          iconDrawable.mutate().setTint(value)
        }
      }

    var typeface: Typeface = Typeface.DEFAULT
      set(value) {
        if (field != value) {
          field = value
          textPaint.typeface = value
          postInvalidateOnAnimation()
        }
      }

    /**
     * The icon width is part of the measured width, so a change here needs a new layout.
     */
    var iconEnabled = true
      set(value) {
        if (field != value) {
          field = value
          requestLayout()
        }
      }

    /**
     * Nothing is redrawn here; `drawText` picks up the new colour on the next draw.
     */
    fun setDefaultTextColor(value: Int) {
      defaultTextColor = value
    }

    init {
      // Property initialisers run before this block, so `typeface` is already `DEFAULT` and
      // `defaultTextColor` is still 0 when the paint is built.
      val array = context.obtainStyledAttributes(
          attrs, R.styleable.CheckedChipView,
          R.attr.checkedChipViewStyle, com.lpl.lpleventsv2.R.style.DefaultFilters
      )

      strokePaint.strokeWidth = array.getDimensionOrThrow(11)

      textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = defaultTextColor
        textSize = array.getDimensionOrThrow(0)
        letterSpacing = array.getFloat(7, 0f)
        typeface = this@CheckedChipView.typeface
      }

      // The bounds are centred on the origin so `onDraw` can translate to the icon centre and
      // scale about it; a 24px icon gets bounds -12..12.
      iconDrawable = array.getDrawableOrThrow(8).apply {
        setBounds(
            -intrinsicWidth / 2, -intrinsicHeight / 2,
            intrinsicWidth / 2, intrinsicHeight / 2
        )
      }

      // The callback and `verifyDrawable` together let the track drawable's own invalidations
      // redraw this view.
      trackDrawable = array.getDrawableOrThrow(10).apply { callback = this@CheckedChipView }

      // Padding has no usable default, so a missing value fails construction just as the `OrThrow`
      // lookups do.
      if (!array.hasValue(2)) {
        throw IllegalArgumentException("Attribute not defined in set.")
      }
      padding = array.getDimensionPixelSize(2, 0)

      // This goes through `setChecked`, so the initial state is applied without animation.
      isChecked = array.getBoolean(3, false)
      iconEnabled = array.getBoolean(12, true)
      cornerRadius = array.getDimension(9, 0f)
      array.recycle()

      // Clips all drawing, including the growing circle, to the rounded rect from
      // `outlineProvider`.
      clipToOutline = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
      val stroke = strokePaint.strokeWidth
      val iconWidth = if (iconEnabled) iconDrawable.intrinsicWidth else 0
      // Everything except the text: four paddings, the stroke on both sides and the icon. With
      // padding 8, stroke 1.5 and a 24px icon this is 32+3+24=59.
      val withoutTextDimension = padding * 4 + (stroke * 2f).toInt() + iconWidth

      // An unspecified width caps text at 1000px, and `coerceAtLeast(0)` stops a narrow spec from
      // producing a negative layout width.
      val maxTextWidth = when (MeasureSpec.getMode(widthMeasureSpec)) {
        MeasureSpec.EXACTLY, MeasureSpec.AT_MOST -> {
          MeasureSpec.getSize(widthMeasureSpec) - withoutTextDimension
        }
        else -> 1000
      }.coerceAtLeast(0)

      val l = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        StaticLayout.Builder.obtain(text, 0, text.length, textPaint, maxTextWidth)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(/*spacingAdd*/ 0f, /*spacingMult*/ 1f)
            .setIncludePad(/*includeFontPad*/ true)
            .setMaxLines(1)
            .setEllipsize(TextUtils.TruncateAt.END)
            .build()
      } else {
        @Suppress("DEPRECATION")
        StaticLayout(
            text, 0, text.length, textPaint, maxTextWidth, Layout.Alignment.ALIGN_CENTER,
            1f, 0f, true, TextUtils.TruncateAt.END, maxTextWidth
        )
      }

      layout = l
      // The content may be shorter than the measured height when `suggestedMinimumHeight` is
      // larger; `onDraw` and the outline centre it vertically.
      contentHeight = padding + l.height + padding
      val textWidth = maxLineWidth(l)
      // Example: maxTextWidth 300 and textWidth 100 give spare 100, which is added, so the width
      // is 59+100+100=259. With textWidth 50, spare is 125 and is not added.
      val spare = (maxTextWidth - textWidth) / 2
      var width = withoutTextDimension + textWidth
      if (textWidth >= spare) {
        width += spare
      }
      setMeasuredDimension(width, contentHeight.coerceAtLeast(suggestedMinimumHeight))
      // The track covers only the content band; the canvas translation in `onDraw` moves it to the
      // centred position.
      trackDrawable.setBounds(0, 0, width, contentHeight)
      outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
          val radius = cornerRadius.coerceAtMost(contentHeight / 2f)
          // This uses the same vertical offset as `onDraw`, so the clip matches what is drawn. The
          // radius is capped at half the height, which gives a pill shape.
          val top = ((view.height - contentHeight) / 2).coerceAtLeast(0)
          outline.setRoundRect(0, top, view.width, top + contentHeight, radius)
        }
      }
    }

    override fun onDraw(canvas: Canvas) = canvas.withTranslation(y = ((height - contentHeight) / 2f).coerceAtLeast(0f)) {
      val stroke = strokePaint.strokeWidth
      val icon = iconDrawable.intrinsicWidth / 2f
      val strokeHalf = stroke / 2f
      // The cap is based on the stroke-inset height so the stroked edge stays within the content
      // band.
      val cornerRadius = cornerRadius.coerceAtMost((contentHeight - stroke) / 2f)
      val isRtl = layoutDirection == LAYOUT_DIRECTION_RTL

      // The outline is skipped only when fully checked, because by then the fill covers the whole
      // chip.
      if (progress < 1f) {
        drawRoundRect(strokeHalf, strokeHalf, this@CheckedChipView.width - strokeHalf, contentHeight - strokeHalf, cornerRadius, cornerRadius, strokePaint)
      }

      if (iconEnabled) {
        // The radius grows linearly from icon half-width plus stroke to the full view width. With
        // half-width 12, stroke 1.5 and width 200 it is 13.5 at 0, 106.75 at 0.5 and 200 at 1; the
        // outline clip trims the overflow.
        drawCircle(
            if (isRtl) this@CheckedChipView.width - stroke - padding - icon else stroke + padding + icon,
            contentHeight / 2f, icon + stroke + (this@CheckedChipView.width - (icon + stroke)) * progress, fillPaint
        )
      } else {
        // With the icon disabled the fill covers the whole chip whatever `progress` is.
        drawRoundRect(strokeHalf, strokeHalf, this@CheckedChipView.width - strokeHalf, contentHeight - strokeHalf, cornerRadius, cornerRadius, fillPaint)
      }

      drawText(stroke, isRtl)

      // The checked icon sits at the end opposite the circle's origin: the right edge in LTR and
      // `stroke+padding+icon` from the left in RTL. It scales about its centre as `progress`
      // grows.
      if (iconEnabled && progress > 0f) withTranslation(
          x = if (isRtl) {
            this@CheckedChipView.width - (this@CheckedChipView.width - stroke - padding - icon)
          } else {
            this@CheckedChipView.width - stroke - padding - icon
          }, y = contentHeight / 2f
      ) { withScale(progress, progress) { iconDrawable.draw(this) } }

      trackDrawable.draw(this)
    }

    private fun Canvas.drawText(
        stroke: Float,
        isRtl: Boolean
    ) {
      val l = layout
      // Offset that centre alignment gives the widest line; subtracting it makes the text start
      // exactly at `dx`.
      val textX = (l.width - maxLineWidth(l)) / 2
      // The label slides by one icon width as `progress` changes. In LTR, a 24px icon gives a
      // shift of 24 at 0 and 0 at 1; RTL reverses this.
      val iconFraction = if (iconEnabled) iconDrawable.intrinsicWidth * (if (isRtl) progress else 1 - progress) else 0f
      val dx = padding * 2f + stroke + iconFraction - textX

      textPaint.color = if (selectedTextColor != 0 && progress > 0f) {
        ColorUtils.blendARGB(defaultTextColor, selectedTextColor, progress)
      } else defaultTextColor

      withTranslation(dx, (contentHeight - l.height) / 2f) { l.draw(this) }
    }

    /**
     * Does nothing, and never calls `onDone`, if `progress` is already at the target.
     */
    fun animateChecked(checked: Boolean, onDone: (() -> Unit)?) {
      val to = if (checked) 1f else 0f
      if (to != progress) {
        // Listeners are removed before `cancel` so the old animation's end callback cannot snap
        // `progress` or run its `onDone`.
        animator?.removeAllListeners()
        animator?.cancel()
        // Starts from the current `progress`, so reversing mid-animation continues from the
        // on-screen state.
        val animator = ValueAnimator.ofFloat(progress, to)
        animator.addUpdateListener { valueAnimator ->
          val fraction = valueAnimator.animatedValue as Float
          if (progress != fraction) {
            progress = fraction
            postInvalidateOnAnimation()
          }
        }
        animator.addListener(object : Animator.AnimatorListener {
          override fun onAnimationStart(animation: Animator) {}
          override fun onAnimationEnd(animation: Animator) {
            // Snaps to the exact target so `isChecked`, which compares with 1f, agrees once the
            // animation ends.
            if (progress != to) {
              progress = to
              postInvalidateOnAnimation()
            }
            onDone?.invoke()
          }

          override fun onAnimationCancel(animation: Animator) {}
          override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.interpolator = interpolator
        animator.duration = if (checked) 350L else 200L
        animator.start()
        this.animator = animator
      }
    }

    /**
     * Returns false at every moment of an animation, including one heading to checked.
     */
    override fun isChecked(): Boolean = progress == 1f

    override fun toggle() {
      // Any non-zero `progress`, including a mid-animation value, toggles to 0.
      val to = if (progress == 0f) 1f else 0f
      if (progress != to) {
        progress = to
        postInvalidateOnAnimation()
      }
    }

    override fun verifyDrawable(who: Drawable): Boolean = super.verifyDrawable(who) || who == trackDrawable

    override fun drawableStateChanged() {
      super.drawableStateChanged()
      // Forwards the view's drawable state so a stateful track drawable, such as a ripple, can
      // react to it.
      trackDrawable.state = drawableState
    }

    override fun jumpDrawablesToCurrentState() {
      super.jumpDrawablesToCurrentState()
      trackDrawable.jumpToCurrentState()
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
      super.drawableHotspotChanged(x, y)
      // Passes the touch point on, for example so a ripple starts where the touch landed.
      trackDrawable.setHotspot(x, y)
    }

    override fun setChecked(checked: Boolean) {
      val to = if (checked) 1f else 0f
      if (progress != to) {
        progress = to
        postInvalidateOnAnimation()
      }
    }

    companion object {
      /**
       * Widest line width, truncated to whole pixels; 0 for a layout with no lines.
       */
      private fun maxLineWidth(layout: StaticLayout): Int {
        var max = 0f
        for (i in 0 until layout.lineCount) {
          max = max.coerceAtLeast(layout.getLineWidth(i))
        }
        return max.toInt()
      }
    }

    /**
     * Adapts a coil `AnimatedTransformation` to a platform `PostProcessor`. `UNKNOWN` reports that
     * opacity is unchanged, and the other two results report the transformed pixels as translucent
     * or opaque.
     */
    class OpacityPostProcessor(private val source: AnimatedTransformation) : PostProcessor {
      override fun onPostProcess(canvas: Canvas): Int = when (source.transform(canvas)) {
        PixelOpacity.UNCHANGED -> PixelFormat.UNKNOWN
        PixelOpacity.TRANSLUCENT -> PixelFormat.TRANSLUCENT
        PixelOpacity.OPAQUE -> PixelFormat.OPAQUE
      }
    }
  }
