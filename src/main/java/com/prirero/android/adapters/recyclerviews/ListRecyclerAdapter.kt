/*
 * A generic RecyclerView adapter whose row views come from the nav doc's inflater. Before every
 * create and bind, the inflater is given the nav theme directives, which are fetched from
 * ThemeHelper and cached. It then inflates the view, or prepares and binds the row info at that
 * position in visibleList. Subclasses can override visibleList to show a subset of the backing
 * list; clear and addAll change only the list and do not notify.
 */
package com.prirero.android.adapters.recyclerviews

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.RowInflater

open class ListRecyclerAdapter<ND : RenderableNavDoc, VH : RowInflater.Holder, I : BaseRowInfo>(val navDoc: ND) :
    RecyclerView.Adapter<VH>() {

    protected val list: MutableList<I>
    private var navThemeDirective: JsonNode? = null

    private var itemClickListener: OnItemClickListener? = null

    init {
        this.list = ArrayList()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): VH {

        val inflater = navDoc.inflater
        // Directives are set before each use so the inflater always styles rows with this
        // adapter's nav theme.
        inflater.themeDirectives = navThemeDirectives

        val view = inflater.inflate(viewGroup)
        val itemLayout = inflater.createHolder(view)

        // This unchecked cast requires the inflater's createHolder to return the VH type this
        // adapter was declared with.
        return itemLayout as VH
    }

    override fun onBindViewHolder(holder: VH, i: Int) {
        // Positions index visibleList rather than list, which keeps this in step with
        // getItemCount.
        val info = visibleList[i]

        val inflater = navDoc.inflater
        inflater.themeDirectives = navThemeDirectives
        inflater.prepare(holder, info)
        inflater.bind(holder, info)

        // The listener is read at bind time, so holders bound before setOnItemClickListener get no
        // click handler until they are rebound.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener { itemClickListener?.onItemClick(info) }
        }
    }

    override fun getItemCount(): Int {
        return visibleList.size
    }

    protected open val navThemeDirectives: JsonNode?
        get() {
            // The lookup is cached only once it returns non-null; a null result is requested again
            // on the next access.
            if (navThemeDirective == null) {
                navThemeDirective = ThemeHelper.getInstance().themes().getNav(navDoc)
            }

            return navThemeDirective
        }

    open val isEmpty: Boolean
        get() = list.isEmpty()

    open fun clear() {
        list.clear()
    }

    open fun addAll(list: List<I>) {
        this.list.addAll(list)
    }

    open fun setOnItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    open val visibleList: List<I>
        get() = list

    open val initialValues: List<I>
        get() = list

    fun interface OnItemClickListener {
        fun onItemClick(item: BaseRowInfo)
    }
}
