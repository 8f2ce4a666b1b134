package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A frame whose children can take their height from their width: a child whose layout params give
 * an aspectRatio ("16:9", "1.5:1") is as wide as the frame allows and as high as that ratio makes it.
 */
class AspectRatioLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    class LayoutParams : FrameLayout.LayoutParams {
        /** "width:height"; null or unreadable leaves the child's own height. */
        @JvmField
        var aspectRatio: String? = null

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams) : super(source)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(lp)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    override fun measureChildWithMargins(child: View, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int) {
        val lp = child.layoutParams as? LayoutParams
        val ratio = lp?.aspectRatio?.split(":")?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 && it[0] > 0 && it[1] > 0 }
        if (lp == null || ratio == null || MeasureSpec.getMode(parentWidthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
            return
        }
        val width = (MeasureSpec.getSize(parentWidthMeasureSpec) - paddingLeft - paddingRight - lp.leftMargin - lp.rightMargin - widthUsed).coerceAtLeast(0)
        val height = (width * ratio[1] / ratio[0]).toInt()
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
