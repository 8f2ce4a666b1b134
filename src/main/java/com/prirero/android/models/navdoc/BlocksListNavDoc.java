package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A screen made of a paged list of blocks (feed). Its data source takes "page" and "search"
 * params.
 */
public class BlocksListNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("searchable")
    private boolean searchable;

    @JsonProperty("pull_to_refresh")
    private boolean pullToRefresh = true;

    public boolean isSearchable() { return searchable; }

    public boolean isPullToRefreshEnabled() { return pullToRefresh; }
}
