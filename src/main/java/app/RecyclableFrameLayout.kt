/*
 * Passes a recycle() call from this FrameLayout to each direct child that implements xk, and skips
 * every other child.
 */
package app

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.pspdfkit.internal.xk

/**
 * Frame layout that forwards recycling to every child supporting it.
 */
class RecyclableFrameLayout : FrameLayout, xk {
    /**
     * The shorter constructors delegate to the three-argument one, using null attributes and style
     * 0.
     */
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun recycle() {
        val childCount = childCount
        if (childCount <= 0) return
        // Only direct children are visited here; deeper descendants are reached only through their
        // own parents.
        for (i in 0 until childCount) {
            (getChildAt(i) as? xk)?.recycle()
        }
    }
}
