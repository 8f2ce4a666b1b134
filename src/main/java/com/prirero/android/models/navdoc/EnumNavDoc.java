package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.SpotManRowNavDoc;

import java.util.Collections;
import java.util.List;

/**
 * A tabs / menu screen: header rows above a list of element rows, each row its own nav doc.
 */
public class EnumNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("headers")
    private List<RowNavDoc> headers = Collections.emptyList();

    /** The menu's rows (side-menu rows, which may sit in the bottom nav bar instead). */
    @JsonProperty("elements")
    private List<SpotManRowNavDoc> elements = Collections.emptyList();

    /** Shows the header rows as a banner above the elements. */
    @JsonProperty("banner_layout")
    private boolean bannerLayoutEnabled;

    public List<RowNavDoc> getHeaders() { return headers; }

    public List<SpotManRowNavDoc> getElements() { return elements; }

    public boolean isBannerLayoutEnabled() { return bannerLayoutEnabled; }
}
