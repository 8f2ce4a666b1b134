package com.prirero.android.utils.analytics.events

import o.EventProperties

/** agenda_filters_open_evt: the filter screen of an agenda list was opened. */
class AgendaFiltersOpenEvent(listId: String?) : Event("agenda_filters_open_evt") {
    init {
        property = AgendaProperties().also { it.listId = listId }
    }
}

/** agenda_search_evt: a search in an agenda list, with the filters selected then (JSON). */
class AgendaSearchEvent(listId: String?, searchText: String, filters: String) : Event("agenda_search_evt") {
    init {
        property = AgendaProperties().also {
            it.listId = listId
            it.searchText = searchText
            it.filters = filters
        }
    }
}

class AgendaProperties : EventProperties() {
    var listId: String? = null
    var searchText: String? = null
    var filters: String? = null
}
