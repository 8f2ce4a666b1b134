package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The bottom tab bar: its data source gives the tab items.
 */
public class BottomNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("bottom_nav_index")
    private int bottomNavIndex;

    public int getBottomNavIndex() { return bottomNavIndex; }
}
