/*
 * Adds the post-only fields to what TopLevelFeedContent already reads, filled by Jackson from the
 * topic's JSON; keys the class doesn't map are skipped instead of failing. There are no setters,
 * so the values change only by parsing again.
 */
package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A feed post (topic): its poster is the title; its text, time and image. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicContent extends TopLevelFeedContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("description")
    private String description;

    @JsonProperty("time")
    private String time;

    @JsonProperty("image_url")
    private String imageUrl;

    /**
     * A missing image_aspect_ratio leaves the float default 0, not null.
     */
    @JsonProperty("image_aspect_ratio")
    private float imageAspectRatio;

    public String getDescription() { return description; }

    public String getTime() { return time; }

    public String getImageUrl() { return imageUrl; }

    public float getImageAspectRatio() { return imageAspectRatio; }
}
