/*
 * A paging footer adapter whose rows show a progress bar only while the load state is Loading.
 */
package o

import android.view.ViewGroup
import androidx.paging.LoadState as VerticalAnchorItem
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import o.LoadingStateViewHolder as ItemViewHolder

// The retry callback is accepted but not used.
class LoadingIndicatorAdapter private constructor(retry: (() -> Unit)?) : LoadStateAdapter<RecyclerView.ViewHolder>() {
    /**
     * The marker byte is ignored. Both public constructors end in the private one with a null
     * retry.
     */
    constructor(marker: Byte) : this(null)

    constructor() : this(0.toByte())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: VerticalAnchorItem) =
        ItemViewHolder(parent)

    /**
     * The cast assumes the holder came from onCreateViewHolder. NotLoading and Error states hide
     * the bar.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: VerticalAnchorItem) {
        (holder as ItemViewHolder).progressBar.setVisible(item is VerticalAnchorItem.Loading)
    }
}
