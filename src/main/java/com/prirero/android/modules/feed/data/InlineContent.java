package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.LinkedText;

import java.util.List;
import java.util.Map;

/** An inline feed block (a comment): author, time, text, media, links, and the page before its replies. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InlineContent extends BaseFeedContent {

    private static final long serialVersionUID = 1L;

    /** 1 for a comment under a post, more for a reply. */
    @JsonProperty("level")
    private int level = 1;

    @JsonProperty("avatar_url")
    private String avatarUrl = "";

    @JsonProperty("time")
    private String time;

    @JsonProperty("message")
    private String message;

    @JsonProperty("image_url")
    private String imageUrl;

    @JsonProperty("image_aspect_ratio")
    private float imageAspectRatio;

    @JsonProperty("video_url")
    private String videoUrl;

    @JsonProperty("video_id")
    private String videoId;

    @JsonProperty("links")
    private List<LinkedText> links;

    /** The page parameter of the "load previous" script; null when there is none. */
    @JsonProperty("previous_page")
    private Map<String, Object> previousPage;

    public int getLevel() { return level; }

    public String getAvatarUrl() { return avatarUrl; }

    public String getTime() { return time; }

    public String getMessage() { return message; }

    public String getImageUrl() { return imageUrl; }

    public float getImageAspectRatio() { return imageAspectRatio; }

    public String getVideoUrl() { return videoUrl; }

    public String getVideoId() { return videoId; }

    /** A comment with a video shows its image as the video's thumbnail. */
    public boolean isVideoContent() { return videoUrl != null && !videoUrl.isEmpty(); }

    public List<LinkedText> getLinks() { return links; }

    public Map<String, Object> getPreviousPage() { return previousPage; }
}
