/*
 * Shows a paged list of rows described by a nav document, with a search box, a filter button and
 * pull-to-refresh. The view model, built from that nav document, holds the search query and filter
 * state and emits paging updates, invalidation requests and refresh state. The fragment collects
 * those flows to drive the adapter, progress bar and refresh indicator, and feeds search text and
 * returned filter selections back into the view model. The adapter's refresh load state decides
 * whether the list or a no-data title is shown. View references are valid only between
 * onViewCreated and onDestroyView.
 */
package com.prirero.android.fragments.paginatedlist

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fasterxml.jackson.databind.node.NullNode
import com.lpl.lpleventsv2.R
import com.prirero.android.databinding.FragmentPaginatedListNavBinding
import com.prirero.android.fragments.paginatedlist.filters.RemoteFiltersFragment
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.analytics.events.SearchEvent
import common.KeyboardHelper
import common.PaginatedListAdapter
import common.PaginatedListViewModel
import app.AnalyticsTracker
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Suppress("SubscribeOnError", "UNUSED_ANONYMOUS_PARAMETER")
class PaginatedListNavFrg : NavFrg<DecoratedNavDoc>(
        R.layout.fragment_paginated_list_nav
) {

    /**
     * Set in onViewCreated and nulled in onDestroyView, so the fragment holds no views once its
     * view is destroyed.
     */
    private var _binding: FragmentPaginatedListNavBinding? = null

    /**
     * The factory receives navDoc, so the view model is created from this fragment's nav document
     * on first access and scoped to the fragment.
     */
    private val viewModel: PaginatedListViewModel by viewModels {
        PaginatedListViewModel.Factory(navDoc)
    }

    /**
     * Created once per fragment instance and reused across view recreations; onDestroyView only
     * detaches it from the list. A row click runs the nav document's event specs with that row's
     * raw data, and a null row is ignored.
     */
    private val paginatedListAdapter: PaginatedListAdapter by lazy {
        PaginatedListAdapter(navDoc).apply {
            onRowClickListener = PaginatedListAdapter.OnRowClickListener { itemUiModel ->
                itemUiModel?.let {
                    executeEvents(navDoc.navEventSpecs, itemUiModel.rawData)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        this.inflateMenu(R.menu.menu_paginated_list)?.let { inflatedMenu ->
            initSearchMenu(inflatedMenu)
            initFiltersMenu(menu)
            Themer.themeMenu(menu, ContrastModeColor.Primary)
        }
    }

    private fun initSearchMenu(menu: Menu) {
        menu.findItem(R.id.menu_search)?.let { searchItem ->
            searchItem.actionView?.let { actionView ->
                (actionView as? SearchView)?.also { searchView ->
                    Themer.themeSearchView(searchView, ContrastModeColor.Primary)
                    // Restores a non-empty query when the menu is rebuilt. The query listener is
                    // attached further down, so submitting here does not call updateSearchQuery or
                    // hide the keyboard; clearing focus keeps the keyboard from opening.
                    if (viewModel.searchQuery.value.isNotEmpty()) {
                        searchView.setQuery(viewModel.searchQuery.value, true)
                        searchView.isIconified = false
                        searchView.clearFocus()
                    }

                    // Gaining focus dispatches a SearchEvent; losing focus with an empty query
                    // collapses the view back to its icon.
                    searchView.setOnQueryTextFocusChangeListener { view, hasFocus ->
                        if (hasFocus) {
                            AnalyticsTracker.getInstance()?.dispatch(SearchEvent(false))
                        } else if (searchView.query.isEmpty()) {
                            searchView.onActionViewCollapsed()
                        }
                    }

                    // Every edit and every submit pushes the text into the view model. Submit also
                    // hides the keyboard and drops focus, and returning true marks both events
                    // handled.
                    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                        override fun onQueryTextChange(newText: String): Boolean {
                            viewModel.updateSearchQuery(newText)
                            return true
                        }

                        override fun onQueryTextSubmit(query: String): Boolean {
                            viewModel.updateSearchQuery(query)
                            KeyboardHelper.hideKeyboard(activity)
                            searchView.clearFocus()
                            return true
                        }
                    })
                }
            }
        }
    }

    private fun initFiltersMenu(menu: Menu) {
        addFiltersMenu(menu.findItem(R.id.menu_filtering_trigger))
    }

    private fun addFiltersMenu(filterItem: MenuItem?) {
        if (filterItem == null) return
        // True if any filter key has a non-null, non-empty value list, e.g. {"type": []} gives the
        // unselected icon and {"type": ["a"]} the selected one.
        val selectedFilters = viewModel.filterState.value.selectedFilters.any { !it.value.isNullOrEmpty() }

        filterItem.setIcon(if (selectedFilters) R.drawable.ic_filter_selected else R.drawable.ic_filter_unselected)
        Themer.themeMenuItem(filterItem, ContrastModeColor.Primary)
        filterItem.setOnMenuItemClickListener {
            showFilterFragment()
            true
        }
    }

    /**
     * Throws NullPointerException if read before onViewCreated or after onDestroyView.
     */
    internal val binding: FragmentPaginatedListNavBinding
        get() = _binding!!

    @Suppress("SubscribeOnError")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentPaginatedListNavBinding.bind(view)
        themeUIForContrastMode(binding)

        // tryEmit is used because this listener is not a coroutine and cannot suspend; the loading
        // flag is emitted before the refresh request.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadingState.tryEmit(true)
            viewModel.refreshRequests.tryEmit(Unit)
        }

        with(binding.list) {
            adapter = paginatedListAdapter
            addOnScrollListener(scrollListener)
            // Two columns when the nav document asks for a grid, otherwise a single vertical
            // column.
            layoutManager = if (navDoc.useGridLayout()) {
                GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
            } else {
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            }
        }

        // the filters chosen on the remote filters screen, handed back to this screen's back-stack entry
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Map<String, List<String>>>(RemoteFiltersFragment.SELECTED_FILTERS_KEY)
            ?.observe(viewLifecycleOwner) { viewModel.updateFilters(it) }

        // collect invalidation requests
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            // Runs only while the view lifecycle is at least STARTED; each invalidation makes the
            // adapter reload.
            viewModel.invalidations.collect {
                invalidateDataSource()
            }
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.isRefreshing.collect {
                binding.refreshLayout.isRefreshing = it
            }
        }

        // collect update requests that affect list adapter contents
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            // Unlike the other collectors this uses plain launch, so it is not paused when the
            // view stops; it ends when the view lifecycle is destroyed.
            viewModel.pagingUpdates.collect { event ->
                // update loading state
                binding.loadingProgressBar.isVisible = event.isLoading

                // optionally submit updated paging data
                event.pagingData?.let { paginatedListAdapter.submitData(it) }
            }
        }

        // watch for list adapter loading updates
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            // Only the refresh part of the load state matters here; distinctUntilChanged skips
            // repeats and collectLatest handles only the newest state.
            paginatedListAdapter.loadStateFlow.map { it.refresh }.distinctUntilChanged().collectLatest(::handleLoadState)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The adapter and scroll listener are detached before the binding is dropped so the
        // RecyclerView no longer points at the long-lived adapter.
        with(binding.list) {
            adapter = null
            removeOnScrollListener(scrollListener)
        }

        _binding = null
    }

    /**
     * The list is hidden and the title shown only for LoadState.Error. Both no-results errors use
     * "list_nav.noresults.title"; NoData and any other error use "list_nav.nocontents.title".
     */
    private fun handleLoadState(loadState: LoadState) = with(binding) {
        list.isVisible = loadState !is LoadState.Error

        noDataLayout.noDataTitle.isVisible = loadState is LoadState.Error
        if (loadState !is LoadState.Error) return@with

        noDataLayout.noDataTitle.text = when (loadState.error) {
            PaginatedListError.NoResultsForFilters -> trHelper.translate("list_nav.noresults.title")
            PaginatedListError.NoResultsForSearchQuery -> trHelper.translate("list_nav.noresults.title")
            PaginatedListError.NoData -> trHelper.translate("list_nav.nocontents.title")
            else -> trHelper.translate("list_nav.nocontents.title")
        }
    }

    private fun showFilterFragment() {
        // The chosen filters come back through the back-stack saved state observed in
        // onViewCreated.
        val bundle = RemoteFiltersFragment.bundleFromNavDoc(this.navDoc)
        findNavController().navigate(R.id.to_fragment_remote_filter, bundle)
    }

    /**
     * Pauses Glide requests while the user drags and resumes them when scrolling stops; the
     * settling state changes nothing.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    Glide.with(requireContext()).resumeRequests()
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    Glide.with(requireContext()).pauseRequests()
                }
            }
        }
    }

    internal fun invalidateDataSource() {
        // Makes the adapter reload its data from the start.
        paginatedListAdapter.refresh()
    }

    private fun themeUIForContrastMode(binding: FragmentPaginatedListNavBinding) {
        // The default appearance keeps the layout's own colours; other appearances recolour the
        // list background and the no-data title.
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) return

        Themer.themeView(binding.list, NullNode.instance, ContrastModeColor.Background4)
        Themer.themeText(
                null,
                binding.noDataLayout.noDataTitle,
                NullNode.instance,
                ContrastModeColor.Foreground1,
        )
    }

    /**
     * Reports that this fragment supplies an options menu.
     */
    override fun providesOptionsMenu(): Boolean = true

    companion object {
        /**
         * Puts the nav document into a bundle under the key "nav_doc".
         */
        @JvmStatic
        fun bundleFromNavDoc(navDoc: NavDoc): Bundle = bundleOf("nav_doc" to navDoc)
    }
}
