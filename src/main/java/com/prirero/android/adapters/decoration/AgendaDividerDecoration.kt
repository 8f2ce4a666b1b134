package com.prirero.android.adapters.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.helpers.ContrastModeColor
import o.ServiceLocator

/** A one-pixel line under every agenda row but the last, in the contrast mode's secondary text colour. */
class AgendaDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = ServiceLocator.contrastModeHelper().getColor(ContrastModeColor.Foreground2)
        strokeWidth = context.resources.displayMetrics.density
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val y = child.bottom.toFloat()
            c.drawLine(child.left.toFloat(), y, child.right.toFloat(), y, paint)
        }
    }
}

/** The id of the session running now, or else of the next one to start (start_ts/end_ts in seconds); null when all are over. */
fun AgendaDayRecyclerAdapter.findCurrentOrNextSessionId(): String? {
    val now = System.currentTimeMillis() / 1000
    val rows = snapshot().items
    val current = rows.firstOrNull { (it.startTimestamp ?: Long.MAX_VALUE) <= now && now < (it.endTimestamp ?: 0L) }
    return (current ?: rows.firstOrNull { (it.startTimestamp ?: 0L) > now })?.id
}
