/*
 * A search event whose SearchProperties, holding only the active flag given to the constructor,
 * replace the default properties.
 */
package com.prirero.android.utils.analytics.events;

import o.SearchProperties;

public class SearchEvent extends Event {

    private static final String NAV_SEARCH_EVENT = "nav_search_evt";

    public SearchEvent(boolean isActive) {
        super(NAV_SEARCH_EVENT);
        initProperties(isActive);
    }

    private void initProperties(boolean isActive) {
        SearchProperties searchProperties = new SearchProperties();
        searchProperties.setActive(isActive);
        super.setProperty(searchProperties);
    }
}
