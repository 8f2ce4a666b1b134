package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** An attachment of a feed post: icon, title and subtitle; a tap runs its app script. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedAttachment implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("icon_url")
    private String iconUrl;

    @JsonProperty("title")
    private String title;

    @JsonProperty("subtitle")
    private String subtitle;

    @JsonProperty("action")
    private AppScriptInfo action;

    public String getIconUrl() { return iconUrl; }

    public String getTitle() { return title; }

    public String getSubtitle() { return subtitle; }

    public AppScriptInfo getAction() { return action; }
}
