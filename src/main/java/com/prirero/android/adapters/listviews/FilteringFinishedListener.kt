package com.prirero.android.adapters.listviews

/** Told by a list's filter when a search or filter pass has ended, and whether anything matched. */
interface FilteringFinishedListener {
    enum class FilterResult { SOME_MATCH, NOTHING_MATCH_FILTERS, NOTHING_MATCH_SEARCH }

    fun onFilteringFinished(filterResult: FilterResult)
}
