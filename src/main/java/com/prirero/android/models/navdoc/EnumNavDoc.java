package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

/**
 * A tabs / menu screen: header rows above a list of element rows, each row its own nav doc.
 */
public class EnumNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("headers")
    private List<RowNavDoc> headers = Collections.emptyList();

    @JsonProperty("elements")
    private List<RowNavDoc> elements = Collections.emptyList();

    /** Shows the header rows as a banner above the elements. */
    @JsonProperty("banner_layout")
    private boolean bannerLayoutEnabled;

    public List<RowNavDoc> getHeaders() { return headers; }

    public List<RowNavDoc> getElements() { return elements; }

    public boolean isBannerLayoutEnabled() { return bannerLayoutEnabled; }
}
