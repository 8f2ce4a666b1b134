package com.prirero.android.cardblock.elements.tag;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.prirero.android.cardblock.elements.CardElementConfig;

import java.util.List;

/** A tag element's config: its title, its tags, and whether a tap selects the tapped tag. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagElementConfig extends CardElementConfig {
    private String title;
    private List<TagElementImpl> tags;
    private Boolean selectable;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<TagElementImpl> getTags() { return tags; }
    public void setTags(List<TagElementImpl> tags) { this.tags = tags; }
    public Boolean getSelectable() { return selectable; }
    public void setSelectable(Boolean selectable) { this.selectable = selectable; }
}
