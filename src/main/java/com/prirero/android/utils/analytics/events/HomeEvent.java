/*
 * A pending navigation event for the home screen. It puts a fixed navigation id and an online or
 * offline connection mode into a NavProperty, and that NavProperty replaces the
 * TimedEventProperties set by PendingEvent.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.utils.analytics.properties.NavProperty;

import o.NetworkStatus;

public class HomeEvent extends PendingEvent {

    private static final String NAV_EVT_TYPE = "nav_evt";
    private static final String NAV_DOCUMENT_ID = "nav_home";

    public HomeEvent() {
        super(NAV_EVT_TYPE);
        initProperty();
    }

    private void initProperty() {
        NavProperty navProperty = new NavProperty();
        navProperty.setNavId(NAV_DOCUMENT_ID);
        initConnectionModeProperty(navProperty);
        super.setProperty(navProperty);
    }

    /**
     * The connection mode is read from NetworkStatus once, at construction, and is not refreshed
     * afterwards.
     */
    public void initConnectionModeProperty(NavProperty navProperty) {
        final boolean isConnected = NetworkStatus.isOnline();
        navProperty.setConnectionMode(NavProperty.ConnectionModeType.fromOnline(isConnected));
    }
}
