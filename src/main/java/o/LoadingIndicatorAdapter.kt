package o

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

// The retry callback is accepted but not used.
class LoadingIndicatorAdapter private constructor(retry: (() -> Unit)?) : HorizontalAnchorAdapterBase() {
    constructor(marker: Byte) : this(null)

    constructor() : this(0.toByte())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: VerticalAnchorItem) =
        ItemViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: VerticalAnchorItem) {
        // The content view is visible only for Loading items and hidden for every other item.
        ViewUtils.setVisible((holder as ItemViewHolder).contentView, item is VerticalAnchorItem.Loading)
    }
}
