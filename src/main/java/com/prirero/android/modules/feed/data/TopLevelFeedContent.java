package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.FeedAttachment;
import com.prirero.android.models.LinkedText;

import java.util.List;
import java.util.Map;

/**
 * A top-level feed block (a post or a topic): poster and channel, supplementary line, text with
 * links, media, attachments, and the page before its inline comments.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopLevelFeedContent extends BaseFeedContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("supplementary_text")
    private String supplementaryText;

    @JsonProperty("supplementary_icon_url")
    private String supplementaryIconUrl;

    @JsonProperty("feed_channel")
    private FeedChannel feedChannel;

    @JsonProperty("video_url")
    private String videoUrl;

    @JsonProperty("video_id")
    private String videoId;

    @JsonProperty("autoplay_video")
    private boolean autoPlayVideo;

    @JsonProperty("previous_page")
    private Map<String, Object> previousPage;

    @JsonProperty("links")
    private List<LinkedText> links;

    @JsonProperty("attachments")
    private List<FeedAttachment> attachments;

    /** Set once the reader asked for the whole text ("show more"); not read from the data. */
    private transient boolean showFullText;

    public String getSupplementaryText() { return supplementaryText; }

    public String getSupplementaryIconUrl() { return supplementaryIconUrl; }

    public FeedChannel getFeedChannel() { return feedChannel; }

    public String getVideoUrl() { return videoUrl; }

    public String getVideoId() { return videoId; }

    public boolean isAutoPlayVideo() { return autoPlayVideo; }

    public Map<String, Object> getPreviousPage() { return previousPage; }

    public List<LinkedText> getLinks() { return links; }

    public List<FeedAttachment> getAttachments() { return attachments; }

    public boolean isShowFullText() { return showFullText; }

    public void setShowFullText(boolean showFullText) { this.showFullText = showFullText; }
}
