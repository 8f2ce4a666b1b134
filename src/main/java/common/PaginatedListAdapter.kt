/*
 * Binds PagingData rows to a two-line layout and forwards row taps to a listener that can be
 * replaced. The DIFF callback lets the paging adapter tell which rows are the same item and which
 * changed when a new snapshot arrives.
 */
package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lpl.lpleventsv2.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/** The rows of a paged list: title and subtitle; a tap hands the row to [onRowClickListener]. */
class PaginatedListAdapter(private val navDoc: NavDoc) :
    PagingDataAdapter<BaseRowInfo, PaginatedListAdapter.RowHolder>(DIFF) {

    fun interface OnRowClickListener {
        fun onRowClick(row: BaseRowInfo?)
    }

    /**
     * Read at tap time, not at bind time, so a listener set after rows are bound still takes
     * effect. While it is null, taps do nothing.
     */
    var onRowClickListener: OnRowClickListener? = null

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView = view.findViewById(R.id.subtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_paginated_list, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // getItem may answer null for a placeholder row. The row then shows empty texts, and a tap
        // passes null on.
        val row = getItem(position)
        holder.title.text = row?.title
        holder.subtitle.text = row?.subtitle
        // GONE rather than INVISIBLE, so a row without a subtitle takes no space for it.
        holder.subtitle.visibility = if (row?.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { onRowClickListener?.onRowClick(row) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<BaseRowInfo>() {
            // Rows are the same item when their rawData "_id" values are equal. Two rows both
            // lacking rawData or an _id compare as null == null and count as the same.
            override fun areItemsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo) =
                oldItem.rawData?.get("_id") == newItem.rawData?.get("_id")

            // Only title and subtitle are compared, so a change elsewhere in the row does not
            // rebind it.
            override fun areContentsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo) =
                oldItem.title == newItem.title && oldItem.subtitle == newItem.subtitle
        }
    }
}
