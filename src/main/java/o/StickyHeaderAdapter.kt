package o

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** An adapter whose rows fall under headers (StickyHeaderDecoration): rows with one header id share it. */
interface StickyHeaderAdapter {
    fun getHeaderId(position: Int): Long
    fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int)
}
