package o

data class GlobalAttributes(
    val loading: Boolean = false,
    private val error: String = "",
    val filters: Map<String, List<String>> = emptyMap(),
    val selectedFilters: Map<String, List<String>> = emptyMap(),
    val expandAll: Boolean = false
) {
    /**
     * Copies this state with the given selected filters, or the current ones when
     * none are given, and with all groups collapsed.
     */
    fun withSelectedFilters(map: Map<String, List<String>>?): GlobalAttributes {
        // Only null keeps the current selection. An empty map is not null, so it clears every
        // selected filter.
        val updatedFilters = map ?: selectedFilters
        return this.copy(selectedFilters = updatedFilters, expandAll = false)
    }

    override fun toString(): String {
        // The label is RemoteFiltersViewState, not the class name. It also prints the private
        // error field.
        return "RemoteFiltersViewState(loading=$loading, error=$error, filters=$filters, " +
            "selectedFilters=$selectedFilters, expandAll=$expandAll)"
    }
}
