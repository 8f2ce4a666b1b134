package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A slider (or banner) block, and one page of it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SliderContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    /** Image of the page. */
    @JsonProperty("image")
    private String imageUri;

    @JsonProperty("content_description")
    private String contentDescription;

    public String getImageUri() { return imageUri; }

    public String getContentDescription() { return contentDescription; }
}
