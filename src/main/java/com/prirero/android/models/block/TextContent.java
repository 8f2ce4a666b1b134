package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A text block: title, subtitle, body and up to three images.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TextContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    /** Subtitle template. */
    @JsonProperty("subtitle")
    private String subtitleText;

    /** Body text template. */
    @JsonProperty("body")
    private String bodyText;

    /** Image next to the title. */
    @JsonProperty("title_image")
    private String titleImageUri;

    @JsonProperty("left_image")
    private String leftImageUri;

    @JsonProperty("right_image")
    private String rightImageUri;

    public String getSubtitleText() { return subtitleText; }

    public String getBodyText() { return bodyText; }

    public String getTitleImageUri() { return titleImageUri; }

    public String getLeftImageUri() { return leftImageUri; }

    public String getRightImageUri() { return rightImageUri; }
}
