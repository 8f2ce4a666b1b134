/*
 * Holds a sessions navigation document's render settings, read from one JSON "render" value in two
 * ways: as a base RowRenderInfo and as a map from session-type key to RowRenderInfo. Lookups by
 * session type fall back to an empty RowRenderInfo, and the row style comes from
 * RowRenderType.fromString.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.Map;

public class SessionsNavDoc extends SearchableAndFilterableNavDoc {

    private static final long serialVersionUID = -6733387726704993020L;
    private RowRenderInfo baseRender; // Render info outside type
    /**
     * Keyed by session-type key, as passed to getRenderInfo(String).
     */
    private Map<String, RowRenderInfo> perSessionTypeRenders;

    @Override
    public RowRenderInfo getRenderInfo() {
        // Returns a new empty instance on every call while unset, so changes made to that instance
        // are not kept.
        return baseRender != null ? baseRender : new RowRenderInfo();
    }

    /**
     * Jackson passes the raw "render" value. The same object is converted twice: its entries
     * become the per-type map, and its top-level fields become the base render.
     */
    @JsonProperty("render")
    void setRenderInfoPersistent(Object renderConfigs) {
        ObjectMapper ObjectMapper = ObjectMapperFactory.getMapper();
        // Get per session type renders
        perSessionTypeRenders = ObjectMapper.convertValue(
                renderConfigs,
                ObjectMapper.getTypeFactory().constructMapLikeType(Map.class, String.class, RowRenderInfo.class));

        // Get base level render
        baseRender = ObjectMapper.convertValue(
                renderConfigs,
                RowRenderInfo.class);
    }

    @Override
    public RowRenderInfo getRenderInfo(String sessionType) {
        // A null map or a missing key both give a new empty RowRenderInfo.
        RowRenderInfo renderInfo = perSessionTypeRenders != null ? perSessionTypeRenders.get(sessionType) : null;
        return (renderInfo != null) ? renderInfo : new RowRenderInfo();
    }

    @Override
    public RowRenderType getRowRenderType(String sessionType) {
        // An absent session type resolves through an empty RowRenderInfo. fromString then gives
        // Null for a null type string and TextDoubleRow for an unknown one.
        return RowRenderType.fromString(getRenderInfo(sessionType).getRowNavRenderType());
    }

    @Override
    public JsonNode getSessionRowThemeOverride(SessionsNavFragment.SessionType sessionType) {
        // Looks up the override by the enum's key string, the same key used by the per-type map.
        return getRenderInfo(sessionType.getKey()).getRowThemeOverride();
    }

}
