package com.prirero.android.adapters.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a grid (or list): horizontal between columns, vertical between
 * rows; with includeEdge the outer columns get the full gap at the list's edges too.
 */
class SpacingDecoration(
    private val horizontal: Int,
    private val vertical: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val params = view.layoutParams as? GridLayoutManager.LayoutParams
        val column = params?.spanIndex ?: 0
        val span = params?.spanSize ?: spanCount
        if (includeEdge) {
            outRect.left = horizontal - column * horizontal / spanCount
            outRect.right = (column + span) * horizontal / spanCount
        } else {
            outRect.left = column * horizontal / spanCount
            outRect.right = horizontal - (column + span) * horizontal / spanCount
        }
        outRect.top = vertical / 2
        outRect.bottom = vertical / 2
    }
}
