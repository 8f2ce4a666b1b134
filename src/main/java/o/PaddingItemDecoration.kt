package o

import android.content.Context
import android.graphics.drawable.InsetDrawable
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * The list screen's row divider: the theme's list divider between rows, inset by a padding of
 * 16 dp at the start.
 */
class PaddingItemDecoration(context: Context, orientation: Int) : DividerItemDecoration(context, orientation) {
    init {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        drawable?.let { setDrawable(InsetDrawable(it, padding, 0, 0, 0)) }
    }
}
