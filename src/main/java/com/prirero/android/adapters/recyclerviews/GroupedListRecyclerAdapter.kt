package com.prirero.android.adapters.recyclerviews

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.SectionTitleProvider
import o.StickyHeaderAdapter
import o.TemplateRenderer

/**
 * The list screen's adapter for grouped and indexed lists: each row's section is the doc's
 * pagination title template rendered with the row; rows of one section share a sticky header
 * (StickyHeaderDecoration), and a header filter shows one section only.
 */
class GroupedListRecyclerAdapter(navDoc: DecoratedNavDoc) : FilterableListRecyclerAdapter(navDoc),
    StickyHeaderAdapter, SectionTitleProvider {

    private var headerFilter: String? = null
    private var sectionShown: List<BaseRowInfo>? = null

    override val visibleList: List<BaseRowInfo>
        get() = sectionShown ?: super.visibleList

    fun sectionOf(row: BaseRowInfo): String =
        TemplateRenderer.render(navDoc.renderInfo?.paginationTemplates?.title ?: "", row.rawData)

    /** The sections of every row, in the rows' order. */
    fun getSections(): List<String> = list.map { sectionOf(it) }.distinct()

    fun filterByHeader(headerTitle: String) {
        headerFilter = headerTitle
        refilter()
    }

    fun resetFilterByHeader() {
        headerFilter = null
        refilter()
    }

    /** New rows come under the "All" tab that the rebuilt tabs select. */
    override fun clear() {
        super.clear()
        headerFilter = null
        sectionShown = null
    }

    override fun refilter() {
        sectionShown = null
        super.refilter()
        val rows = super.visibleList
        sectionShown = headerFilter?.let { header -> rows.filter { sectionOf(it) == header } }
        notifyDataSetChanged()
    }

    /** The fast scroller's bubble (indexed lists): the section of the row at [position]. */
    override fun getSectionTitle(position: Int): String = sectionOf(visibleList[position])

    override fun getHeaderId(position: Int): Long = sectionOf(visibleList[position]).hashCode().toLong()

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderHolder =
        HeaderHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as HeaderHolder).title.text = sectionOf(visibleList[position])
    }

    class HeaderHolder(val title: TextView) : RecyclerView.ViewHolder(title)
}
