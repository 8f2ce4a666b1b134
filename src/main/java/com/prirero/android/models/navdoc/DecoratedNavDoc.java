package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A list nav whose rows may be grouped or indexed under section headers.
 */
public class DecoratedNavDoc extends SearchableAndFilterableNavDoc {

    private static final long serialVersionUID = 1L;

    public enum DecorationType {
        PlainDecoration, IndexedDecoration, GroupedDecoration
    }

    @JsonProperty("decoration")
    private DecorationType decorationType = DecorationType.PlainDecoration;

    public DecorationType getDecorationType() { return decorationType; }

    public void setDecorationType(DecorationType decorationType) { this.decorationType = decorationType; }
}
