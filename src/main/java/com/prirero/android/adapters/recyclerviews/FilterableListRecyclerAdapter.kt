package com.prirero.android.adapters.recyclerviews

import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.RowInflater
import o.TemplateRenderer

/**
 * The list screen's rows adapter (ListNavPresenter): every row is kept, the rows shown are those
 * matching the search text (the doc's search template rendered with the row) and the chosen filters.
 */
open class FilterableListRecyclerAdapter(navDoc: DecoratedNavDoc) :
    ListRecyclerAdapter<DecoratedNavDoc, RowInflater.Holder, BaseRowInfo>(navDoc) {

    private var searchText: String? = null
    private var filtersDocument: FiltersDocument? = null
    private var shown: List<BaseRowInfo>? = null

    override val visibleList: List<BaseRowInfo>
        get() = shown ?: list

    fun search(query: String?) {
        searchText = query
        refilter()
    }

    fun filter(document: FiltersDocument?) {
        filtersDocument = document
        refilter()
    }

    override fun clear() {
        super.clear()
        shown = null
    }

    override fun addAll(list: List<BaseRowInfo>) {
        super.addAll(list)
        if (shown != null || searchText != null || filtersDocument != null) refilter()
    }

    /** The rows passing the search and the filters (every row when neither is set), then redrawn. */
    protected open fun refilter() {
        val text = searchText?.trim().orEmpty()
        shown = list.filter { filtersDocument?.matches(it.rawData) ?: true }
            .filter { text.isEmpty() || TemplateRenderer.render(navDoc.searchTemplate ?: "", it.rawData).contains(text, ignoreCase = true) }
        notifyDataSetChanged()
    }
}
