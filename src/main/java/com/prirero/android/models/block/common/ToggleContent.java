package com.prirero.android.models.block.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;

/** A toggle block: its title, a subtitle, whether it starts on, and a switch or a check box. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ToggleContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("subtitle")
    private String subtitle;

    @JsonProperty("value")
    private boolean value;

    /** "checkbox" shows a check box; anything else a switch. */
    @JsonProperty("style")
    private String style;

    public String getSubtitle() { return subtitle; }

    public boolean getValue() { return value; }

    public boolean isCheckbox() { return "checkbox".equals(style); }
}
