package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A document (PDF or page) to show; its analytic params carry the document id.
 */
public class DocumentNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("url")
    private String url;

    @JsonProperty("name")
    private String name;

    @JsonProperty("cacheable")
    private boolean cacheable;

    public String getUrl() { return url; }

    public String getName() { return name; }

    public boolean isCacheable() { return cacheable; }
}
