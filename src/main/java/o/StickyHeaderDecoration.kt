/*
 * getItemOffsets makes room above each row that starts a group, and onDrawOver paints headers over
 * the rows. Both get their header views through header(), which looks them up in headerCache by
 * the row's header id.
 */
package o

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of each group of rows above its first row, and keeps the header of the top row
 * pinned at the top of the list until the next group's header pushes it up. Headers are built once
 * per header id (headerCache; cleared when the rows shown change).
 */
class StickyHeaderDecoration(private val adapter: StickyHeaderAdapter) : RecyclerView.ItemDecoration() {

    @JvmField
    val headerCache: MutableMap<Long, RecyclerView.ViewHolder> = HashMap()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The offset is the header's measured height, so a group's first row sits just below its
        // header. Other rows, and rows with no adapter position, get 0.
        outRect.top = if (position != RecyclerView.NO_POSITION && startsGroup(position)) header(parent, position).itemView.height else 0
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // The first child on screen always gets a header, which is the pinned one. Later
            // children get one only when they start a group.
            if (position == RecyclerView.NO_POSITION || (i > 0 && !startsGroup(position))) continue
            val header = header(parent, position).itemView
            // For the first child the header is held at 0. A child at top -30 with a 40 px header
            // gives max(0, -70) = 0, so the header stays pinned.
            var top = if (i == 0) maxOf(0, child.top - header.height) else child.top - header.height
            if (i == 0) {
                val next = parent.getChildAt(1)
                val nextPosition = next?.let { parent.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
                if (nextPosition != RecyclerView.NO_POSITION && startsGroup(nextPosition)) {
                    // When the second child starts a new group, the pinned header is pushed up.
                    // With next.top 60 and height 40, top becomes min(0, 60 - 80) = -20, so its
                    // bottom meets the next header.
                    top = minOf(top, next!!.top - 2 * header.height)
                }
            }
            c.save()
            c.translate(child.left.toFloat(), top.toFloat())
            header.draw(c)
            c.restore()
        }
    }

    private fun startsGroup(position: Int): Boolean =
        position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)

    private fun header(parent: RecyclerView, position: Int): RecyclerView.ViewHolder {
        val id = adapter.getHeaderId(position)
        val cached = headerCache[id]
        val holder = cached ?: adapter.onCreateHeaderViewHolder(parent)
        // This binds on every call, even on a cache hit, so a cached holder shows the data for the
        // current position.
        adapter.onBindHeaderViewHolder(holder, position)
        if (cached == null) {
            val view = holder.itemView
            val width = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
            val height = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
            // Only a new holder is measured and laid out. Its width is the parent's width less the
            // horizontal padding, and its height wraps its content.
            view.measure(
                ViewGroup.getChildMeasureSpec(width, parent.paddingLeft + parent.paddingRight, ViewGroup.LayoutParams.MATCH_PARENT),
                ViewGroup.getChildMeasureSpec(height, parent.paddingTop + parent.paddingBottom, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            headerCache[id] = holder
        }
        return holder
    }
}
