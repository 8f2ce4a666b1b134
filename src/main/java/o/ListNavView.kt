package o

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.prirero.android.adapters.recyclerviews.FilterableListRecyclerAdapter

/**
 * The nav view of the list screen as ListNavFragment calls it (o.ListNavPresenter): its
 * pull-to-refresh header, the rows' adapter and showing the rows it holds again.
 */
interface ListNavView {

    fun swipeHeader(): SwipeHeader

    /** The rows' adapter: visibleList is the rows shown now (search and filters applied), by position. */
    fun adapter(): FilterableListRecyclerAdapter

    fun reloadResults()

    class SwipeHeader(@JvmField val swipeRefresh: SwipeRefreshLayout)
}
