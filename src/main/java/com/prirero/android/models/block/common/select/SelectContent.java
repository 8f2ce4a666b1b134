package com.prirero.android.models.block.common.select;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;

/** A select block: the chosen value's text, its icon and the value posted for it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SelectContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("text")
    private String text;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("value")
    private Object value;

    public String getText() { return text; }

    public String getIcon() { return icon; }

    public Object getValue() { return value; }
}
