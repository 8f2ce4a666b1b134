/*
 * Jackson fills these fields from the comment's JSON keys and skips unknown keys. The values are
 * read-only through getters, and CommentBlockCreator binds them into the comment view.
 */
package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A feed comment block: its author (title) with photo, company and position, time, message and image. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentContent extends TopLevelFeedContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("avatar_url")
    private String avatarUrl;

    @JsonProperty("time")
    private String time;

    @JsonProperty("company")
    private String company;

    @JsonProperty("position")
    private String position;

    @JsonProperty("message")
    private String message;

    /**
     * The JSON key "image_url" is held under a comment-specific name.
     */
    @JsonProperty("image_url")
    private String commentImageUrl;

    /**
     * When the key is absent the ratio reads as 0, the float default.
     */
    @JsonProperty("image_aspect_ratio")
    private float imageAspectRatio;

    public String getAvatarUrl() { return avatarUrl; }

    public String getTime() { return time; }

    public String getCompany() { return company; }

    public String getPosition() { return position; }

    public String getMessage() { return message; }

    public String getCommentImageUrl() { return commentImageUrl; }

    public float getImageAspectRatio() { return imageAspectRatio; }
}
