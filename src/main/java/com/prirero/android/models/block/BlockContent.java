/*
 * Base content of every block: it holds the title template read from "title", which stays empty
 * when the key is absent. Two contents are equal only when they are of the same class and have
 * equal titles (null-safe), so a subclass's own fields play no part in equality or hashing.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * What a block shows; every block has a title template. Block types add their own fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockContent implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String titleText = "";

    public String getTitleText() { return titleText; }

    public void setTitleText(String titleText) { this.titleText = titleText; }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && Objects.equals(((BlockContent) other).titleText, titleText);
    }

    @Override
    public int hashCode() { return Objects.hashCode(titleText); }
}
