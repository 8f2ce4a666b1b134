/*
 * Holds an attachment block's JSON-mapped settings; unknown keys are ignored, and every field but
 * url and videoMaxLength starts non-null.
 */
package com.prirero.android.models.block.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;

import java.util.ArrayList;

/**
 * An attachment block (a photo or a video to post): the attached media's url, the picker's icons,
 * the longest video in seconds, the accepted media types and the remove button's labels.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttachmentContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    /**
     * The only field with a setter and no default: null until the JSON or setUrl fills it.
     */
    @JsonProperty("url")
    private String url;

    /**
     * The string defaults mean an absent key reads as an empty string rather than null; the same
     * holds for the other icon and label fields.
     */
    @JsonProperty("gallery_icon_url")
    private String galleryIconUrl = "";

    @JsonProperty("camera_icon_url")
    private String cameraIconUrl = "";

    /**
     * A primitive int, so an absent key reads as 0.
     */
    @JsonProperty("video_max_length")
    private int videoMaxLength;

    /**
     * Starts as an empty list, so an absent key reads as no types; the getter hands out this same
     * list, so changes to it change the content.
     */
    @JsonProperty("supported_types")
    private ArrayList<String> supportedTypes = new ArrayList<>();

    @JsonProperty("remove_label")
    private String removeLabel = "";

    @JsonProperty("remove_photo_label")
    private String removePhotoLabel = "";

    @JsonProperty("remove_video_label")
    private String removeVideoLabel = "";

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getGalleryIconUrl() { return galleryIconUrl; }

    public String getCameraIconUrl() { return cameraIconUrl; }

    public int getVideoMaxLength() { return videoMaxLength; }

    public ArrayList<String> getSupportedTypes() { return supportedTypes; }

    public String getRemoveLabel() { return removeLabel; }

    public String getRemovePhotoLabel() { return removePhotoLabel; }

    public String getRemoveVideoLabel() { return removeVideoLabel; }
}
