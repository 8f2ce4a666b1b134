/*
 * Content of an image block: besides the inherited title, it carries the image URL template from
 * "image" and a spoken description from "content_description". Both stay null when their key is
 * absent.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An image block.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    /** Image URL template. */
    @JsonProperty("image")
    private String imageUri;

    /** Spoken description of the image. */
    @JsonProperty("content_description")
    private String contentDescription;

    public String getImageUri() { return imageUri; }

    public String getContentDescription() { return contentDescription; }
}
