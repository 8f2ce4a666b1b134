/*
 * Adds a subtitle to the base block content; the title comes from the base.
 */
package com.prirero.android.models.block.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A list header block: title and subtitle.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListHeaderContent extends com.prirero.android.models.block.BlockContent {

    private static final long serialVersionUID = 1L;

    /**
     * No default, so an absent key leaves it null.
     */
    @JsonProperty("subtitle")
    private String subtitle;

    public String getSubtitle() { return subtitle; }
}
