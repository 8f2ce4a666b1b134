package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A list block: a title, a button and its rows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    /** Label of the button right of the title. */
    @JsonProperty("right_button")
    private String rightButtonText = "";

    public String getRightButtonText() { return rightButtonText; }
}
