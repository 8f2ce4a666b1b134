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

    public boolean isSearchable() { return searchable; }

    public String getSearchTemplate() { return searchTemplate; }
}
