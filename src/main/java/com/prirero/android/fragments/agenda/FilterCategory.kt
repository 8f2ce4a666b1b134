package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * One category of the agenda filters ("filtersDs" of the agenda doc): the session field it filters
 * on, its title, how its options are shown, and the options with their selection.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class FilterCategory(
    val field: String? = null,
    val label: String? = null,
    val mode: FilterCategoryMode = FilterCategoryMode.List,
    val options: List<FilterOption> = emptyList(),
) : Serializable {

    enum class FilterCategoryMode {
        @JsonProperty("list") List,
        @JsonProperty("tags") Tags,
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class FilterOption(
        val label: String? = null,
        val value: Any? = null,
        val fontColor: String? = null,
        val backgroundColor: String? = null,
        @JsonProperty("selected") var isSelected: Boolean = false,
    ) : Serializable {
        fun copy() = FilterOption(label, value, fontColor, backgroundColor, isSelected)
    }

    /** A copy whose option selections can change without changing this one. */
    fun copy() = FilterCategory(field, label, mode, options.map { it.copy() })
}
