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
    var applied: Boolean? = null
}

/** agenda_filters_clear_evt: all filters of an agenda list were cleared. */
class AgendaFiltersClearEvent(listId: String?) : Event("agenda_filters_clear_evt") {
    init {
        property = AgendaProperties().also { it.listId = listId }
    }
}

/** agenda_filters_close_evt: the filter screen was left, with the filters applied (JSON) or not. */
class AgendaFiltersCloseEvent(listId: String?, applied: Boolean, filters: String?) : Event("agenda_filters_close_evt") {
    init {
        property = AgendaProperties().also {
            it.listId = listId
            it.applied = applied
            it.filters = filters
        }
    }
}
