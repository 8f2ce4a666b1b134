package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The empty-state block shown when a list has nothing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmptyStateContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    /** Image shown above the title. */
    @JsonProperty("image")
    private String imageUrl;

    public String getImageUrl() { return imageUrl; }
}
