package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A row list that can be searched (rows matched by the rendered search template) and filtered.
 */
public class SearchableAndFilterableNavDoc extends RenderableNavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("searchable")
    private boolean searchable;

    /** Template rendered per row; the search text is matched against the result. */
    @JsonProperty("search_template")
    private String searchTemplate;

    /** Shown when the list has no rows at all, and when no row matches the search or filters. */
    @JsonProperty("nothing_found_placeholder")
    private com.prirero.android.models.NoDataPlaceholder nothingFoundPlaceholder;

    @JsonProperty("nothing_match_placeholder")
    private com.prirero.android.models.NoDataPlaceholder nothingMatchPlaceholder;

    public com.prirero.android.models.NoDataPlaceholder getNothingFoundPlaceholder() { return nothingFoundPlaceholder; }

    public com.prirero.android.models.NoDataPlaceholder getNothingMatchPlaceholder() { return nothingMatchPlaceholder; }

    /** The list's filters (FilterableNavFragment builds the filter screen's choices from them). */
    @JsonProperty("filter_settings")
    private java.util.List<com.prirero.android.models.FilterSettings> filterSettings;

    public java.util.List<com.prirero.android.models.FilterSettings> getFilterSettings() { return filterSettings; }

    public boolean isSearchable() { return searchable; }

    public String getSearchTemplate() { return searchTemplate; }
}
