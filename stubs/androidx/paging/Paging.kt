/*
 * Stand-in for what the app calls from AndroidX paging-runtime (not served at any version tried):
 * PagingDataAdapter and LoadStateAdapter. Pager, PagingSource, PagingData, LoadState and cachedIn are
 * the served paging-common's own. The adapter shows the list of paging-common's PagingDataPresenter:
 * it collects the submitted PagingData there, reads rows through it (so reading a row near the end
 * loads the next page) and turns the presenter's events into RecyclerView notifications.
 */
package androidx.paging

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>,
) : RecyclerView.Adapter<VH>() {

    private val presenter = object : PagingDataPresenter<T>(Dispatchers.Main) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            when (event) {
                is PagingDataEvent.Refresh -> refreshed(event.previousList, event.newList)
                is PagingDataEvent.Append ->
                    replaced(event.startIndex, event.oldPlaceholdersAfter, event.inserted.size + event.newPlaceholdersAfter)
                is PagingDataEvent.Prepend ->
                    replacedAtStart(event.oldPlaceholdersBefore, event.inserted.size + event.newPlaceholdersBefore)
                is PagingDataEvent.DropAppend ->
                    replaced(event.startIndex, event.dropCount + event.oldPlaceholdersAfter, event.newPlaceholdersAfter)
                is PagingDataEvent.DropPrepend ->
                    replacedAtStart(event.dropCount + event.oldPlaceholdersBefore, event.newPlaceholdersBefore)
            }
        }
    }

    /** The load states; the first comes once data is submitted. */
    val loadStateFlow: Flow<CombinedLoadStates> = presenter.loadStateFlow.filterNotNull()

    /** Shows the pages of pagingData, loading them as rows are read, until the caller is cancelled. */
    suspend fun submitData(pagingData: PagingData<T>) = presenter.collectFrom(pagingData)

    /** Loads the data again from a new PagingSource. */
    fun refresh() = presenter.refresh()

    fun snapshot(): ItemSnapshotList<T> = presenter.snapshot()

    override fun getItemCount(): Int = presenter.size

    /** The row at position (null: a placeholder); reading it may load the next page. */
    protected fun getItem(position: Int): T? = presenter[position]

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) = presenter.addLoadStateListener(listener)

    fun withLoadStateFooter(footer: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener { footer.loadState = it.append }
        return ConcatAdapter(this, footer)
    }

    private fun refreshed(old: PlaceholderPaddedList<T>, new: PlaceholderPaddedList<T>) {
        fun PlaceholderPaddedList<T>.row(i: Int): T? =
            if (i < placeholdersBefore || i >= placeholdersBefore + dataCount) null else getItem(i - placeholdersBefore)
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(o: Int, n: Int): Boolean {
                val a = old.row(o)
                val b = new.row(n)
                return if (a == null || b == null) a == b else diffCallback.areItemsTheSame(a, b)
            }
            override fun areContentsTheSame(o: Int, n: Int): Boolean {
                val a = old.row(o)
                val b = new.row(n)
                return if (a == null || b == null) a == b else diffCallback.areContentsTheSame(a, b)
            }
        }).dispatchUpdatesTo(this)
    }

    /** The oldCount rows from start became newCount rows. */
    private fun replaced(start: Int, oldCount: Int, newCount: Int) {
        notifyItemRangeChanged(start, minOf(oldCount, newCount))
        if (newCount > oldCount) notifyItemRangeInserted(start + oldCount, newCount - oldCount)
        if (oldCount > newCount) notifyItemRangeRemoved(start + newCount, oldCount - newCount)
    }

    /** The oldCount rows at the start became newCount rows, next to the rows that stay. */
    private fun replacedAtStart(oldCount: Int, newCount: Int) {
        if (newCount > oldCount) notifyItemRangeInserted(0, newCount - oldCount)
        if (oldCount > newCount) notifyItemRangeRemoved(0, oldCount - newCount)
        notifyItemRangeChanged(maxOf(0, newCount - oldCount), minOf(oldCount, newCount))
    }
}

abstract class LoadStateAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    var loadState: LoadState = LoadState.NotLoading(false)
        set(value) {
            if (field == value) return
            val before = displayLoadStateAsItem(field)
            val after = displayLoadStateAsItem(value)
            field = value
            when {
                before && !after -> notifyItemRemoved(0)
                after && !before -> notifyItemInserted(0)
                after && before -> notifyItemChanged(0)
            }
        }

    open fun displayLoadStateAsItem(loadState: LoadState): Boolean =
        loadState is LoadState.Loading || loadState is LoadState.Error

    override fun getItemCount(): Int = if (displayLoadStateAsItem(loadState)) 1 else 0

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateViewHolder(parent, loadState)

    final override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, loadState)

    abstract fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): VH

    abstract fun onBindViewHolder(holder: VH, loadState: LoadState)
}
