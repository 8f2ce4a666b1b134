/*
 * Draws over the list after its items are drawn, working out the page count and the current page
 * from the scroll range and offset, one page per list width.
 */
package shared

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/** Page dots under a horizontally paged list: one a page, the current one filled white. */
class DotsDecorator : RecyclerView.ItemDecoration() {
    private val density = Resources.getSystem().displayMetrics.density
    private val radius = 4 * density
    private val gap = 12 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val width = parent.width
        if (width == 0) return
        // Rounds up, so a range of 2.5 widths gives 3 pages; fewer than two pages draw no dots.
        val pages = (parent.computeHorizontalScrollRange() + width - 1) / width
        if (pages < 2) return
        // Adding half a width picks the page that is more than half in view.
        val current = (parent.computeHorizontalScrollOffset() + width / 2) / width
        val y = parent.height - 3 * radius
        var x = (width - (pages - 1) * gap) / 2
        for (page in 0 until pages) {
            paint.color = if (page == current) Color.WHITE else Color.GRAY
            c.drawCircle(x, y, radius, paint)
            x += gap
        }
    }
}
