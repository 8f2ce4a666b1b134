package com.prirero.android.models.navdoc

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A row list that can be searched (rows matched by the rendered search template) and filtered.
 */
open class SearchableAndFilterableNavDoc : RenderableNavDoc() {

    @JsonProperty("searchable")
    private var searchable: Boolean = false

    /** Template rendered per row; the search text is matched against the result. */
    private var searchTemplate: String? = null

    fun isSearchable(): Boolean = searchable

    fun getSearchTemplate(): String? = searchTemplate

    companion object {
        private const val serialVersionUID = 1L
    }
}
