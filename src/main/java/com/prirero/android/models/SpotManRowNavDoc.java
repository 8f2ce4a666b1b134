package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.navdoc.RowNavDoc;

/**
 * A row of the side (spot man) menu: a menu element that may instead sit in the bottom nav bar.
 */
public class SpotManRowNavDoc extends RowNavDoc {

    private static final long serialVersionUID = 1L;

    /** Shown in the bottom nav bar rather than in the menu list. */
    @JsonProperty("in_nav_bar")
    private boolean inNavBar;

    public boolean isInNavBar() { return inNavBar; }
}
