/*
 * A navigation-filter event whose FilterProperties, recording the favorite and active flags,
 * replace the inherited default properties.
 */
package com.prirero.android.utils.analytics.events;

import o.FilterProperties;

public class FilterEvent extends Event {

    private static final String NAV_FILTER_EVENT = "nav_filter_evt";

    public FilterEvent(boolean isFavorite, boolean isActive) {
        super(NAV_FILTER_EVENT);
        initProperties(isFavorite, isActive);
    }

    /**
     * setProperty discards the DefaultEventProperties that the Event constructor created.
     */
    private void initProperties(boolean isFavorite, boolean isActive) {
        FilterProperties filterProperties = new FilterProperties();
        filterProperties.setFavorite(isFavorite);
        filterProperties.setActive(isActive);
        super.setProperty(filterProperties);
    }
}
