/*
 * Keeps every session row and exposes only the filtered subset in shown. Each row is a group with
 * no children. The SessionsFilter setters only store the search template, search text and filter
 * document. A call to filter() runs performFiltering on a worker thread, then publishResults on
 * the main thread. publishResults swaps shown, redraws and reports the outcome to the listener.
 * Row inflaters are cached per session type.
 */
package com.prirero.android.adapters.listviews

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Filter
import android.widget.Filterable
import com.prirero.android.adapters.listviews.FilteringFinishedListener.FilterResult
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.RowInflater
import o.TemplateRenderer

/**
 * A day page's sessions (SessionsListFragment): one group a session row, drawn by its session type's
 * row inflater (the sessions doc's render info for that type); the rows shown are those that pass the
 * search (the search template rendered with the row contains the text) and the chosen filters.
 */
class SessionsModelAdapter(
    private val listener: FilteringFinishedListener,
    private val context: Context?,
    private val navDoc: SessionsNavDoc,
    private val rows: List<BaseRowInfo>,
) : BaseExpandableListAdapter(), Filterable {

    /**
     * Starts as every row, so all rows show until the first filter pass publishes.
     */
    private var shown: List<BaseRowInfo> = rows
    /**
     * getOrPut builds each type's inflater once and reuses it for later rows of that type.
     */
    private val inflaters = HashMap<SessionsNavFragment.SessionType, RowInflater>()
    private val filter = SessionsFilter()

    override fun getGroupCount(): Int = shown.size

    /**
     * Rows never expand; getChild and getChildView throw if they are ever asked.
     */
    override fun getChildrenCount(groupPosition: Int): Int = 0

    override fun getGroup(groupPosition: Int): BaseRowInfo = shown[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): BaseRowInfo =
        throw IndexOutOfBoundsException("session rows have no children")

    /**
     * Ids are positions and are declared unstable, because shown is replaced on each filter pass.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val info = getGroup(groupPosition)
        val type = SessionsNavFragment.SessionType.fromRow(info.rawData)
        val inflater = inflaters.getOrPut(type) { navDoc.getRowRenderType(type.key).getInflater(navDoc) }
        // convertView is ignored, so every call inflates and binds a new view.
        val view = inflater.inflate(parent)
        val holder = inflater.createHolder(view)
        inflater.prepare(holder, info)
        inflater.bind(holder, info)
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View =
        throw IndexOutOfBoundsException("session rows have no children")

    override fun getFilter(): SessionsFilter = filter

    inner class SessionsFilter : Filter() {
        private var searchTemplate: String? = null
        private var searchText: String? = null
        private var filtersDocument: FiltersDocument? = null

        /**
         * None of the three setters starts a pass; only filter() makes them take effect.
         */
        fun setSearchTemplate(template: String?) {
            searchTemplate = template
        }

        fun setSearchText(text: String?) {
            searchText = text
        }

        fun setSelectedFilters(document: FiltersDocument?) {
            filtersDocument = document
        }

        /**
         * The constraint argument is unused; the pass reads only the stored search text, template
         * and filter document.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null or whitespace-only search counts as no search, so every row that passes the
            // filters is kept.
            val text = searchText?.trim().orEmpty()
            // With no filter document, every row passes this step.
            val byFilters = rows.filter { filtersDocument?.matches(it.rawData) ?: true }
            val matched = if (text.isEmpty()) byFilters else byFilters.filter {
                TemplateRenderer.render(searchTemplate ?: "", it.rawData).contains(text, ignoreCase = true)
            }
            // For example, with 10 rows, filters keeping 3 and the search matching none, the
            // result is NOTHING_MATCH_SEARCH. If the filters keep 0 rows, it is
            // NOTHING_MATCH_FILTERS.
            val result = when {
                matched.isNotEmpty() -> FilterResult.SOME_MATCH
                byFilters.isEmpty() -> FilterResult.NOTHING_MATCH_FILTERS
                else -> FilterResult.NOTHING_MATCH_SEARCH
            }
            return FilterResults().apply {
                values = matched to result
                count = matched.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // This cast relies on performFiltering packing the list and the result as a Pair.
            val (matched, result) = results.values as Pair<List<BaseRowInfo>, FilterResult>
            shown = matched
            notifyDataSetChanged()
            // The listener runs after notifyDataSetChanged, so the list already shows the new
            // rows.
            listener.onFilteringFinished(result)
        }
    }
}
