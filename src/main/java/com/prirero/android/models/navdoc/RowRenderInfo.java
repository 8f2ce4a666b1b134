package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * The "render" object of a row-rendering nav doc: the row style ("personrow_nav", ...), the
 * templates of the row's fields and a row theme override.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RowRenderInfo extends NavDoc.RenderInfo {

    private static final long serialVersionUID = 1L;

    @JsonProperty("row_type")
    private String rowNavRenderType;

    @JsonProperty("row_theme")
    private JsonNode rowThemeOverride;

    public String getRowNavRenderType() { return rowNavRenderType; }

    public void setRowNavRenderType(String rowNavRenderType) { this.rowNavRenderType = rowNavRenderType; }

    public JsonNode getRowThemeOverride() { return rowThemeOverride; }
}
