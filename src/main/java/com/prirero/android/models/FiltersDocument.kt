package com.prirero.android.models

import com.prirero.android.models.navdoc.NavDoc
import java.io.Serializable

/**
 * The filter choices made on a list (sent to the list's pages as the "filter" extra): for each filter
 * key the chosen values. A row passes when, for every key with choices, one of its values under the
 * key (a list value gives several) is one of them. availableFilters are the filters the filter screen
 * offers (FilterableNavFragment builds them from the nav's filter settings and rows).
 */
class FiltersDocument : Serializable {
    var id: String? = null
    var availableFilters: List<Filter> = ArrayList()
    var selectedChoices: MutableMap<String, List<String>> = LinkedHashMap()

    fun hashSelectedFilters(): Boolean = selectedChoices.values.any { it.isNotEmpty() }

    fun matches(values: Map<String, Any?>?): Boolean =
        selectedChoices.all { (key, choices) -> choices.isEmpty() || valuesOf(values?.get(key)).any { it in choices } }

    companion object {
        /** The id of a nav's filters document (the no-results button's broadcast names it). */
        @JvmStatic
        fun generateFilterId(navDoc: NavDoc): String = navDoc.id + "doc_of_filters_with_choices"

        /** A row value as filter values: each element of a list, else the value itself; blanks are none. */
        @JvmStatic
        fun valuesOf(value: Any?): List<String> =
            (if (value is Collection<*>) value.toList() else listOf(value)).mapNotNull { it?.toString()?.takeIf(String::isNotBlank) }
    }
}
