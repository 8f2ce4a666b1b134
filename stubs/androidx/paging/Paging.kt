/*
 * Stand-in for AndroidX Paging 3 (androidx.paging is not served by the registries the build uses).
 * Only the members the app calls, under the library's names: a Pager builds PagingData from a
 * PagingSource; a PagingDataAdapter loads the first page when data is submitted, appends the next
 * page when a row near the end is read, and reports load states. No placeholders, no prepend.
 */
package androidx.paging

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.shareIn

class PagingConfig(
    val pageSize: Int,
    val prefetchDistance: Int = pageSize,
    val enablePlaceholders: Boolean = true,
    val initialLoadSize: Int = pageSize * 3,
)

abstract class PagingSource<Key : Any, Value : Any> {

    sealed class LoadParams<Key : Any>(val loadSize: Int, val placeholdersEnabled: Boolean) {
        abstract val key: Key?

        class Refresh<Key : Any>(override val key: Key?, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)

        class Append<Key : Any>(override val key: Key, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)
    }

    sealed class LoadResult<Key : Any, Value : Any> {
        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()

        data class Page<Key : Any, Value : Any>(
            val data: List<Value>,
            val prevKey: Key?,
            val nextKey: Key?,
        ) : LoadResult<Key, Value>()
    }

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    /** The key a refresh starts from (this stand-in always refreshes from the pager's initial key). */
    open fun getRefreshKey(state: PagingState<Key, Value>): Key? = null
}

/** The pages loaded so far, as a refresh sees them. */
class PagingState<Key : Any, Value : Any>(val pages: List<PagingSource.LoadResult.Page<Key, Value>>)

sealed class LoadState(val endOfPaginationReached: Boolean) {
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached)
    object Loading : LoadState(false)
    class Error(val error: Throwable) : LoadState(false)
}

class CombinedLoadStates(val refresh: LoadState, val prepend: LoadState, val append: LoadState)

/** Pages loaded from one PagingSource; read through a PagingDataAdapter. */
class PagingData<T : Any> internal constructor(internal val fetcher: PageFetcher<*, T>?) {
    companion object {
        fun <T : Any> empty(): PagingData<T> = PagingData(null)
    }
}

internal class PageFetcher<Key : Any, Value : Any>(
    private val config: PagingConfig,
    private val initialKey: Key?,
    private val sourceFactory: () -> PagingSource<Key, Value>,
) {
    private var source: PagingSource<Key, Value>? = null
    private var nextKey: Key? = null

    val hasMore: Boolean get() = nextKey != null

    /** A new source from the factory, loaded from the initial key. */
    suspend fun refresh(): PagingSource.LoadResult<Key, Value> {
        val s = sourceFactory().also { source = it }
        return s.load(PagingSource.LoadParams.Refresh(initialKey, config.initialLoadSize, config.enablePlaceholders))
            .also { if (it is PagingSource.LoadResult.Page) nextKey = it.nextKey }
    }

    suspend fun append(): PagingSource.LoadResult<Key, Value>? {
        val key = nextKey ?: return null
        val s = source ?: return null
        return s.load(PagingSource.LoadParams.Append(key, config.pageSize, config.enablePlaceholders))
            .also { if (it is PagingSource.LoadResult.Page) nextKey = it.nextKey }
    }

    val prefetchDistance: Int get() = config.prefetchDistance
}

class Pager<Key : Any, Value : Any>(
    config: PagingConfig,
    initialKey: Key? = null,
    pagingSourceFactory: () -> PagingSource<Key, Value>,
) {
    val flow: Flow<PagingData<Value>> = flowOf(PagingData(PageFetcher(config, initialKey, pagingSourceFactory)))
}

/** Keeps the latest PagingData for the scope's lifetime, so a new collector gets it again. */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    shareIn(scope, SharingStarted.Lazily, 1)

class ItemSnapshotList<T>(val items: List<T>) : AbstractList<T?>() {
    override val size: Int get() = items.size
    override fun get(index: Int): T? = items[index]
}

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>,
) : RecyclerView.Adapter<VH>() {

    private var items: List<T> = emptyList()
    private var fetcher: PageFetcher<*, T>? = null
    private val requests = Channel<Boolean>(Channel.CONFLATED)
    private var appending = false

    private val states = MutableStateFlow(
        CombinedLoadStates(LoadState.NotLoading(false), LoadState.NotLoading(false), LoadState.NotLoading(false))
    )
    val loadStateFlow: StateFlow<CombinedLoadStates> = states

    /** Loads the first page, then appends pages as they are asked for until the caller is cancelled. */
    suspend fun submitData(pagingData: PagingData<T>) {
        fetcher = pagingData.fetcher
        load(refresh = true)
        for (refresh in requests) load(refresh)
    }

    /** Loads the data again from a new PagingSource. */
    fun refresh() {
        requests.trySend(true)
    }

    fun snapshot(): ItemSnapshotList<T> = ItemSnapshotList(items)

    override fun getItemCount(): Int = items.size

    protected fun getItem(position: Int): T? {
        val f = fetcher
        if (f != null && f.hasMore && !appending && position >= items.size - 1 - f.prefetchDistance) {
            appending = true
            requests.trySend(false)
        }
        return items[position]
    }

    fun withLoadStateFooter(footer: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener { footer.loadState = it.append }
        return ConcatAdapter(this, footer)
    }

    private val listeners = mutableListOf<(CombinedLoadStates) -> Unit>()

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        listeners.add(listener)
        listener(states.value)
    }

    private fun setStates(value: CombinedLoadStates) {
        states.value = value
        listeners.forEach { it(value) }
    }

    private suspend fun load(refresh: Boolean) {
        val f = fetcher ?: run {
            replace(emptyList())
            setStates(CombinedLoadStates(LoadState.NotLoading(true), LoadState.NotLoading(true), LoadState.NotLoading(true)))
            return
        }
        val current = states.value
        if (refresh) {
            setStates(CombinedLoadStates(LoadState.Loading, current.prepend, current.append))
        } else {
            setStates(CombinedLoadStates(current.refresh, current.prepend, LoadState.Loading))
        }
        val result = try {
            if (refresh) f.refresh() else f.append()
        } catch (e: Exception) {
            PagingSource.LoadResult.Error(e)
        } finally {
            appending = false
        }
        val done = LoadState.NotLoading(!f.hasMore)
        when (result) {
            is PagingSource.LoadResult.Page<*, T> -> {
                if (refresh) replace(result.data) else append(result.data)
                setStates(CombinedLoadStates(LoadState.NotLoading(false), LoadState.NotLoading(true), done))
            }
            is PagingSource.LoadResult.Error<*, T> -> {
                val error = LoadState.Error(result.throwable)
                setStates(
                    if (refresh) CombinedLoadStates(error, current.prepend, current.append)
                    else CombinedLoadStates(states.value.refresh, current.prepend, error)
                )
            }
            null -> setStates(CombinedLoadStates(states.value.refresh, current.prepend, done))
        }
    }

    private fun replace(newItems: List<T>) {
        val old = items
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(o: Int, n: Int) = diffCallback.areItemsTheSame(old[o], newItems[n])
            override fun areContentsTheSame(o: Int, n: Int) = diffCallback.areContentsTheSame(old[o], newItems[n])
        })
        items = newItems
        diff.dispatchUpdatesTo(this)
    }

    private fun append(page: List<T>) {
        val start = items.size
        items = items + page
        notifyItemRangeInserted(start, page.size)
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
