package o

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

/**
 * Draws a row of indicator dots in the top padding of the list and highlights the dot
 * of the first visible item.
 */
class PageIndicatorDecoration :
    RecyclerView.ItemDecoration() {

    /**
     * Pixel sizes from system density: 4dp spacing and radius, 1dp stroke.
     */
    private var spacing = (Resources.getSystem().displayMetrics.density * 4f).toInt()
    private val radius = (Resources.getSystem().displayMetrics.density * 4f).toInt().toFloat()
    private val strokeSize = (Resources.getSystem().displayMetrics.density * 1f).toInt().toFloat()
    private val fillGrey = Color.GRAY
    private val strokeWhite = Color.WHITE
    private val inactivePaint: Paint = Paint()
    private val activePaint: Paint = Paint()

    init {
        inactivePaint.strokeCap = Paint.Cap.ROUND
        inactivePaint.strokeWidth = strokeSize
        inactivePaint.style = Paint.Style.FILL
        inactivePaint.isAntiAlias = true
        inactivePaint.color = fillGrey
        activePaint.strokeCap = Paint.Cap.ROUND
        activePaint.strokeWidth = strokeSize
        activePaint.style = Paint.Style.FILL
        activePaint.isAntiAlias = true
        activePaint.color = strokeWhite
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val adapter = parent.adapter ?: return
        val itemCount = adapter.itemCount
        val maxItemPosition = itemCount - 1
        // Example: 9 items give maxItemPosition 8, no extra line and two full lines, so three
        // dots. With no items, the -1 remainder cancels the base one, giving zero dots.
        val emptyLineAdditionalSize = min(1, maxItemPosition % 4)
        val fullLinesCount = max(0, maxItemPosition / 4)
        val linesCount = 1 + fullLinesCount + emptyLineAdditionalSize
        val cx = parent.width.toFloat()
        // Total width of all dots plus the gaps between them, which is centred across the list
        // width.
        val circlesWidth = radius * 2 * linesCount + spacing * max(0, linesCount - 1)
        val startX = (cx - circlesWidth) / 2
        // Dots are vertically centred within the top padding.
        val cy: Float = parent.paddingTop.toFloat() / 2
        // Distance between the centres of neighbouring dots.
        val xInterval = radius * 2 + spacing

        // Calculate left start point
        var x = startX + radius
        for (i in 0 until linesCount) {
            c.drawCircle(x, cy, radius, inactivePaint)
            x += xInterval
        }

        // Figure out which item is first visible
        val layoutManager = parent.layoutManager
        val firstVisibleItemPosition: Int
        firstVisibleItemPosition = when (layoutManager) {
            is GridLayoutManager -> {
                layoutManager.findFirstVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                layoutManager.findFirstVisibleItemPosition()
            }
            else -> {
                // Other layout managers get the grey dots only, with no highlight.
                return
            }
        }
        // No item laid out yet, so only the grey dots are drawn.
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) return

        // Only highlight when the first visible item has a laid out view
        val firstVisibleView =
            parent.layoutManager?.findViewByPosition(firstVisibleItemPosition)
        if (null != firstVisibleView) {
            // Number of dots before the active one
            val prevLines = if (0 != firstVisibleItemPosition)
                // Position 0 lights dot 0, positions 1 to 4 light dot 1, and positions 5 to 8
                // light dot 2.
                max(0, 1 + (firstVisibleItemPosition - 1) / 4)
            else
                0

            // display active item
            x = startX + radius + (radius * 2 + spacing) * prevLines
            c.drawCircle(x, cy, radius, activePaint)
        }
    }
}
