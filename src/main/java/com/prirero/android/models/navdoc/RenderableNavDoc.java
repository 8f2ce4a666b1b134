package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * A nav doc whose content is a list of rows, each rendered from the "render" object.
 */
public class RenderableNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("render")
    private RowRenderInfo baseRenderInfo;

    /** A doc with no "render" object gets a new empty one on each call. */
    public RowRenderInfo getRenderInfo() {
        return baseRenderInfo != null ? baseRenderInfo : new RowRenderInfo();
    }

    /** One render object serves every row type unless a subclass keeps one per type. */
    public RowRenderInfo getRenderInfo(String sessionType) {
        return getRenderInfo();
    }

    public JsonNode getRowThemeOverride() {
        return getRenderInfo().getRowThemeOverride();
    }

    /** The inflater of this doc's row type (the row framework's, see o.RowRenderer). */
    @com.fasterxml.jackson.annotation.JsonIgnore
    public o.RowInflater getInflater() {
        return getRowRenderType().getInflater(this);
    }

    /** The row type named by the render object. */
    @com.fasterxml.jackson.annotation.JsonIgnore
    public RowRenderType getRowRenderType() {
        return RowRenderType.fromString(getRenderInfo().getRowNavRenderType());
    }

    public RowRenderType getRowRenderType(String sessionType) {
        return RowRenderType.fromString(getRenderInfo(sessionType).getRowNavRenderType());
    }

    public JsonNode getSessionRowThemeOverride(com.prirero.android.fragments.SessionsNavFragment.SessionType sessionType) {
        return getRowThemeOverride();
    }
}
