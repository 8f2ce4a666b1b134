package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.databinding.FragmentBlocksListNavBinding
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.ReloadTriggers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import o.ErrorReporter
import o.NavClickListener

/**
 * A paged list of blocks (blocks_list_nav, a feed): the first page comes from the doc's data
 * source, more pages ("page" param) load as the list nears its end, a search ("search" param) has
 * its own pages; rows swipe to their swipe actions.
 */
class BlocksListNavFragment : NavFragment<BlocksListNavDoc, BlocksListNavFragment.BlocksListView>() {

    val adapter = BlocksAdapter()

    /** The loaded blocks of the list and of the current search. */
    val blocks: MutableList<BlockInfo<*, *>> = ArrayList()
    val searchBlocks: MutableList<BlockInfo<*, *>> = ArrayList()

    /** What the adapter shows. */
    val adapterCollection: MutableList<BlockInfo<*, *>>
        get() = adapter.list

    private var nextPage = 1

    private var loadMoreJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_blocks_list_nav)
        val listView = BlocksListView(view)
        navView = listView
        listView.recycler.layoutManager = LinearLayoutManager(requireContext())
        listView.recycler.adapter = adapter
        ItemTouchHelper(BlocksListNavSwipeCallback(this)).attachToRecyclerView(listView.recycler)
        listView.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layout = recyclerView.layoutManager as LinearLayoutManager
                if (dy > 0 && !adapter.isLoading && layout.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    loadMore()
                }
            }
        })
        listView.refresh.isEnabled = navDoc?.isPullToRefreshEnabled ?: true
        listView.refresh.setOnRefreshListener { loadFirstPage(false) }
        listView.newBlocksButton.setOnClickListener(NavClickListener(this, listView.newBlocksButton))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadFirstPage(true)
    }

    override fun getReloadTriggers(): ReloadTriggers {
        val triggers = super.getReloadTriggers()
        triggers.addAll(navDoc?.dataSource?.reloadTriggers)
        return triggers
    }

    /** A reload brings new blocks: the "new blocks" button offers them. */
    override fun onReloadTriggered() {
        navView?.newBlocksButton?.visibility = View.VISIBLE
    }

    /** The "new blocks" button: back to the top with the first page loaded again. */
    fun onNavItemClick(textView: TextView, view: View) {
        textView.animate().alpha(0f).setListener(BlocksListNavFragmentVisibilityListener(false, textView))
        navView?.recycler?.scrollToPosition(0)
        loadFirstPage(false)
    }

    /** Loads page one (of the search, when one is set) in place of the shown blocks. */
    private fun loadFirstPage(cache: Boolean) {
        val dataSource = navDoc?.dataSource ?: return
        dataSource.params.remove("page")
        nextPage = 2
        adapter.isLoading = true
        sourceLoaderJob?.cancel(null)
        loadMoreJob?.cancel()
        sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launch {
            SourceLoader.forDataSource(dataSource, navDoc?.id)
                .load<List<BlockInfo<*, *>>>(cache = cache)
                .catch {
                    ErrorReporter.report(it)
                    adapter.isLoading = false
                    onDsResult()
                }
                .collect { page ->
                    val searching = dataSource.params["search"] != null
                    val target = if (searching) searchBlocks else blocks
                    target.clear()
                    target.addAll(page ?: emptyList())
                    adapter.list.clear()
                    adapter.list.addAll(target)
                    adapter.notifyDataSetChanged()
                    adapter.isLoading = false
                    onDsResult()
                }
        }
    }

    /** Appends the next page; LoadMoreResultHandler adds it to the list and the adapter. */
    private fun loadMore() {
        val dataSource = navDoc?.dataSource ?: return
        adapter.isLoading = true
        dataSource.params["page"] = nextPage++
        loadMoreJob = viewLifecycleOwner.lifecycleScope.launch {
            SourceLoader.forDataSource(dataSource, navDoc?.id)
                .load<List<BlockInfo<*, *>>>(cache = false)
                .catch {
                    ErrorReporter.report(it)
                    dataSource.params.remove("page")
                    nextPage--
                    adapter.isLoading = false
                }
                .collect { page -> LoadMoreResultHandler(this@BlocksListNavFragment).invoke(page ?: emptyList()) }
        }
    }

    /** A load ended: the refresh spinner stops. */
    fun onDsResult() {
        navView?.refresh?.isRefreshing = false
    }

    /** The screen's views, through the layout's binding (the layout sits under the toolbar when there is one). */
    class BlocksListView(val view: View) {
        val binding: FragmentBlocksListNavBinding = FragmentBlocksListNavBinding.bind(view.requireViewById(R.id.blocks_coordinator_layout))
        val recycler: RecyclerView = binding.rvBlocks
        val refresh: SwipeRefreshLayout = binding.swipeRefreshLayout
        val newBlocksButton: TextView = binding.btnNewBlocks
    }

    /** The list's blocks, each shown by its own block creator. */
    class BlocksAdapter : RecyclerView.Adapter<BlockCreator.BlockViewHolder>() {

        var isLoading = false

        val list: MutableList<BlockInfo<*, *>> = ArrayList()

        override fun getItemCount(): Int = list.size

        override fun getItemViewType(position: Int): Int = list[position].blockType.viewType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockCreator.BlockViewHolder =
            BlockType.fromViewType(viewType).createBlockViewHolder(parent, BlockType.fromViewType(viewType).isDefaultElevation)

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: BlockCreator.BlockViewHolder, position: Int) {
            val creator = list[position].newBlockCreator as BlockCreator<*, *, BlockCreator.BlockViewHolder>
            holder.blockCreator = creator
            creator.withViewHolder(holder)
            // Embedded data shows at once; lazy data shows when its data source has answered.
            creator.loadLazyBlockData(object : BlockCreator.BlockDataLoadedListener {
                override fun onBlockDataLoaded() {
                    creator.setupBlockView().themeBlockView()
                }
            })
        }
    }
}
