package com.prirero.android.adapters.recyclerviews

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.RowInfo

/**
 * Base of the adapters that show a nav doc's rows: holds the row models in order, and themes each
 * row's view with the nav's "row" directives.
 */
abstract class RecyclerModelAdapter<T : RowInfo, VH : RecyclerModelAdapter.ViewHolder>(val navDoc: NavDoc) :
    RecyclerView.Adapter<VH>() {

    val list: MutableList<T> = ArrayList()

    /** The nav's theme for its rows. */
    val rowDirectives: JsonNode
        get() = ThemeHelper.getInstance().getTheme().getNav(navDoc).path("row")

    val lastPosition: Int get() = list.size - 1

    val isEmpty: Boolean get() = list.isEmpty()

    override fun getItemCount(): Int = list.size

    fun getItem(position: Int): T = list[position]

    fun setItems(items: List<T>) {
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }

    fun setList(items: List<T>) = setItems(items)

    fun addItem(position: Int, item: T) {
        list.add(position, item)
        notifyItemInserted(position)
    }

    fun replaceItem(item: T, position: Int) {
        list[position] = item
        notifyItemChanged(position)
    }

    /** Themes the row's background with the nav's row directives. */
    open fun themeView(holder: VH, data: T) {
        Themer.applyTheme("row", holder.itemView, rowDirectives)
    }

    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
