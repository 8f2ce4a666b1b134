package com.prirero.android.models.navdoc

/**
 * A screen made of a paged list of blocks (feed). Its data source takes "page" and "search"
 * params.
 */
open class BlocksListNavDoc : NavDoc() {

    var searchable: Boolean = false

    var pullToRefresh: Boolean = true

    fun isSearchable(): Boolean = searchable

    fun isPullToRefreshEnabled(): Boolean = pullToRefresh

    companion object {
        private const val serialVersionUID = 1L
    }
}
