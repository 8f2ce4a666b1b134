/*
 * Binds BaseRowInfo items to rows through the wrapped nav doc's inflater and shares one lazily
 * loaded nav JSON node across all holders. Creation and binding both set the inflater's navNode
 * before inflating or binding. Recycling clears the row image and cancels its Glide load. When a
 * listener is set, each bind attaches a click handler carrying that row's info.
 */
package o

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

class NavDocRowAdapter(private val navDoc: DecoratedNavDoc) : PluginAdapter(RowDiffCallback) {

    /**
     * Filled by the first loadNav call; a null result is stored as null, so getNav runs again on
     * the next call.
     */
    private var navJson: JsonNode? = null
    var listener: OnRowClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RowInflater.RowViewHolder
        val rowInfo = getItem(position) as BaseRowInfo
        // With no inflater, nothing is bound, but the click handler below may still be set.
        navDoc.inflater?.run {
            this.navNode = loadNav()
            bindRow(viewHolder, rowInfo)
            bindDetails(viewHolder, rowInfo)
        }
        // Sets a fresh handler on each bind so a click reports the row now bound, not one from
        // before recycling.
        listener?.let {
            viewHolder.itemView.setOnClickListener(
                TrackingClickListener(it, rowInfo)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = navDoc.inflater
        val view = inflater.run {
            navNode = loadNav()
            inflate(parent)
        }
        return with(inflater) {
            this.createViewHolder(view)!!
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as RowInflater.RowViewHolder
        super.onViewRecycled(viewHolder)
        // Clears the background and bitmap and cancels any Glide request so a recycled row shows
        // no stale image.
        viewHolder.imageView?.run {
            background = null
            setImageBitmap(null)
            Glide.with(this.context).clear(this)
        }
    }

    private fun loadNav(): JsonNode? {
        return navJson ?: ThemeHelper.getInstance().jsonMapper.getNav(navDoc).also {
            navJson = it
        }
    }

    /**
     * Both checks return false, so the differ treats every item as new and changed; the casts
     * throw for items that are not BaseRowInfo.
     */
    object RowDiffCallback : ListDiffer.DiffCallback() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            oldItem as BaseRowInfo
            newItem as BaseRowInfo

            return false
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            oldItem as BaseRowInfo
            newItem as BaseRowInfo

            return false
        }
    }

    interface OnRowClickListener {
        fun onRowClick(rowInfo: BaseRowInfo)
    }

    companion object {
        fun notifyRowClick(listener: OnRowClickListener, rowInfo: BaseRowInfo) {
            listener.onRowClick(rowInfo)
        }
    }
}
