package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * One row of a menu or header list (an element of an enum nav), rendered by its own row style.
 */
// Read directly as this class (rows carry no nav type), not through NavDoc's type id.
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
public class RowNavDoc extends RenderableNavDoc {

    private static final long serialVersionUID = 1L;

    /** Row height in dp; 0 keeps the layout's height. */
    @JsonProperty("row_height")
    private int rowHeight;

    public int getRowHeight() { return rowHeight; }
}
