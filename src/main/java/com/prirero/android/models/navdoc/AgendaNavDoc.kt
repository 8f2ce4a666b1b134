package com.prirero.android.models.navdoc

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.prirero.android.models.DataSource
import java.io.Serializable

/**
 * The agenda: calendar days from calendarDs, filter categories from filtersDs, sessions per day
 * from the list id.
 */
open class AgendaNavDoc : NavDoc() {

    var calendarDs: DataSource? = null

    var filtersDs: DataSource? = null

    var listId: String? = null

    var searchTerm: String? = null

    var noContent: EmptyStateData? = null

    var noResults: EmptyStateData? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class EmptyStateData(
        val title: String? = null,
        val subtitle: String? = null,
        val icon: String? = null,
        /** The text shown under the icon. */
        val label: String? = null,
    ) : Serializable {

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
