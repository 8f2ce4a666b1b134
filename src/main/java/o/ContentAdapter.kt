package o

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter of content rows; written from CenterSnapHelper, which snaps to its holders. Nothing in
 * the first commit creates one.
 */
abstract class ContentAdapter : RecyclerView.Adapter<ContentAdapter.ContentViewHolder>() {
    open class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
