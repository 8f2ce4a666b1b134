package o

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The nav view of the list screen as ListNavFragment calls it: its pull-to-refresh header, the
 * rows it shows and reloading them. (o.ListNavPresenter, the list's presenter, waits for the row
 * framework.)
 */
interface ListNavView {

    fun swipeHeader(): SwipeHeader

    fun adapter(): Rows

    fun reloadResults()

    class SwipeHeader(@JvmField val swipeRefresh: SwipeRefreshLayout)

    /** The rows' adapter: the rows shown now (filters applied), by adapter position. */
    interface Rows {
        val visibleList: List<*>
    }
}
