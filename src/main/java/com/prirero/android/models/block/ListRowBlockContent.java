/*
 * Content of one list row: the inherited title plus a subtitle from "subtitle" and a right-side
 * image URI from "right_image". Both are empty strings when their key is absent.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One row of a list block.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListRowBlockContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("subtitle")
    private String subtitleText = "";

    @JsonProperty("right_image")
    private String rightImageUri = "";

    public String getSubtitleText() { return subtitleText; }

    public String getRightImageUri() { return rightImageUri; }
}
