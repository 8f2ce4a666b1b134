package com.prirero.android.models

import java.io.Serializable

/**
 * The filter choices made on a list (sent to the list's pages as the "filter" extra): for each filter
 * key the chosen values. A row passes when, for every key with choices, its value is one of them.
 */
class FiltersDocument : Serializable {
    var selectedChoices: MutableMap<String, List<String>> = LinkedHashMap()

    fun hashSelectedFilters(): Boolean = selectedChoices.values.any { it.isNotEmpty() }

    fun matches(values: Map<String, Any?>?): Boolean =
        selectedChoices.all { (key, choices) -> choices.isEmpty() || values?.get(key)?.toString() in choices }
}
