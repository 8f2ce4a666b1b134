package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One row of a menu or header list (an element of an enum nav), rendered by its own row style.
 */
public class RowNavDoc extends RenderableNavDoc {

    private static final long serialVersionUID = 1L;

    /** Row height in dp; 0 keeps the layout's height. */
    @JsonProperty("row_height")
    private int rowHeight;

    public int getRowHeight() { return rowHeight; }
}
