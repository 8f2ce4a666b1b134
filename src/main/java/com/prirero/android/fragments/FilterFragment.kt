package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import androidx.collection.ArrayMap
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.lpl.lpleventsv2.R
import com.prirero.android.models.FiltersDocument
import o.FilterExpandableAdapter

/**
 * The filter screen of a searchable list (FilterableNavFragment opens it through to_fragment_filter):
 * each filter of the list's FiltersDocument is a group of its choices (expanded unless the filter is
 * collapsed), several choices of a group may be checked, a group's "clear" unchecks them. "Apply"
 * writes the checked values into the document and hands it back to the list's back-stack entry under
 * FilterableNavFragment.FILTERS_KEY, then closes the screen.
 */
class FilterFragment : CoreFragment() {

    private lateinit var filtersDocument: FiltersDocument
    private lateinit var adapter: FilterExpandableAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_filter)
        filtersDocument = arguments?.getSerializable(ARG_FILTERS) as? FiltersDocument ?: FiltersDocument()
        val filters = filtersDocument.availableFilters
        val checked = ArrayMap<Int, HashSet<Int>>()
        filters.forEachIndexed { group, filter ->
            val chosen = filtersDocument.selectedChoices[filter.key].orEmpty()
            val children = filter.choicesName.indices.filterTo(HashSet()) { filter.choicesName[it] in chosen }
            if (children.isNotEmpty()) checked[group] = children
        }
        adapter = FilterExpandableAdapter(requireContext(), filters, checked)

        val list = view.findViewById<ExpandableListView>(R.id.filter_list)
        list.setAdapter(adapter)
        filters.forEachIndexed { group, filter -> if (!filter.isCollapsed) list.expandGroup(group) }
        list.setOnChildClickListener { _, _, group, child, _ ->
            val children = adapter.selectedChoices.getOrPut(group) { HashSet() }
            if (!children.remove(child)) children.add(child)
            adapter.notifyDataSetChanged()
            true
        }

        val apply = view.findViewById<Button>(R.id.filter_apply)
        apply.text = trHelper.translate("filters.apply")
        apply.setOnClickListener { applyFilters() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(trHelper.translate("filters.title"))
    }

    private fun applyFilters() {
        val filters = filtersDocument.availableFilters
        filtersDocument.selectedChoices = filters.indices.associateTo(LinkedHashMap()) { group ->
            val children = adapter.selectedChoices[group].orEmpty()
            filters[group].key.orEmpty() to filters[group].choicesName.filterIndexed { child, _ -> child in children }
        }
        val navController = NavHostFragment.findNavController(this)
        navController.previousBackStackEntry?.savedStateHandle?.set(FilterableNavFragment.FILTERS_KEY, filtersDocument)
        navController.popBackStack()
    }

    companion object {
        private const val ARG_NAV_ID = "nav_id"
        private const val ARG_FILTERS = "filters_document"

        /** The screen's arguments: the list's nav id and its filters document. */
        @JvmStatic
        fun filterArgs(id: String?, filtersDocument: FiltersDocument?): Bundle =
            bundleOf(ARG_NAV_ID to id, ARG_FILTERS to filtersDocument)
    }
}
