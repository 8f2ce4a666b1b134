package com.prirero.android.fragments.paginatedlist.filters

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.lpl.lpleventsv2.R
import com.prirero.android.databinding.FragmentRemoteFilterBinding
import com.prirero.android.fragments.paginatedlist.PaginatedListNavFrg
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import o.FilterListAdapter
import o.GlobalAttributes

/**
 * The paginated list's filter screen (PaginatedListNavFrg opens it through to_fragment_remote_filter):
 * each filter of the list's nav doc ("field" and its "values") is a group of values, several values
 * of a group may be checked, a group's "clear" unchecks them. Each change is handed back at once to
 * the list's back-stack entry under SELECTED_FILTERS_KEY, from where the list asks its next pages
 * with it; the screen starts from what that entry holds.
 */
class RemoteFiltersFragment : NavFrg<DecoratedNavDoc>(R.layout.fragment_remote_filter) {

    private var binding: FragmentRemoteFilterBinding? = null
    private var state = GlobalAttributes()
    private val adapter by lazy { FilterListAdapter(contrastModeHelper) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(trHelper.translate("filters.title"))
        binding = FragmentRemoteFilterBinding.bind(view).apply { filtersList.setAdapter(adapter) }
        adapter.onFilterClick = { group, value ->
            val values = state.selectedFilters[group].orEmpty()
            select(state.selectedFilters + (group to if (value in values) values - value else values + value))
        }
        adapter.onClearGroup = { group -> select(state.selectedFilters - group) }

        val filters = navDoc.filterSettings.orEmpty().filter { !it.isReset && it.field != null }
            .associate { it.field to it.predefinedValues.orEmpty() }
        val chosen = listEntry()?.savedStateHandle?.get<Map<String, List<String>>>(SELECTED_FILTERS_KEY)
        render(state.withSelectedFilters(chosen).copy(filters = filters, expandAll = true))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun select(selectedFilters: Map<String, List<String>>) {
        render(state.withSelectedFilters(selectedFilters))
        listEntry()?.savedStateHandle?.set(SELECTED_FILTERS_KEY, HashMap(selectedFilters))
    }

    private fun listEntry() = findNavController().previousBackStackEntry

    private fun render(newState: GlobalAttributes) {
        state = newState
        val binding = binding ?: return
        binding.loadingProgressBar.isVisible = state.loading
        adapter.groups = state.filters.entries.toList()
        adapter.checkedGroups = state.selectedFilters.entries.toList()
        adapter.notifyDataSetChanged()
        if (state.expandAll) {
            for (group in 0 until adapter.groupCount) binding.filtersList.expandGroup(group)
        }
    }

    companion object {
        /** The list's back-stack entry holds the chosen values (filter field to values) under this key. */
        const val SELECTED_FILTERS_KEY = "com.prirero.android.fragments.paginatedlist.filters.RemoteFiltersFragment"

        /** The screen's arguments: the list's nav doc, whose filter settings it shows. */
        @JvmStatic
        fun bundleFromNavDoc(navDoc: NavDoc): Bundle = PaginatedListNavFrg.bundleFromNavDoc(navDoc)
    }
}
