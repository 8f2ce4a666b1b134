package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A toolbar row that takes spaces between its items: [items] are the spaces ToolbarHelper asks for,
 * a fixed one of a width in pixels or a flexible one that shares the free width.
 */
class SpacingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val items: MutableList<View> = object : ArrayList<View>() {
        override fun add(element: View): Boolean {
            addView(element)
            return super.add(element)
        }
    }

    /** On once a flexible space is in: the row then takes all the width it is offered, which the flexible spaces share. */
    @get:JvmName("isSpacingEnabled")
    @set:JvmName("setSpacingEnabled")
    var enabled = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (enabled && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY)
        } else {
            widthMeasureSpec
        }
        super.onMeasure(width, heightMeasureSpec)
    }

    class FixedSpace(context: Context, width: Int) : View(context) {
        init {
            layoutParams = LayoutParams(width, LayoutParams.MATCH_PARENT)
        }
    }

    class FlexibleSpace(context: Context) : View(context) {
        init {
            layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        }
    }
}
