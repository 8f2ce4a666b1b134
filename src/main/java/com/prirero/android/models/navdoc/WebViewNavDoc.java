/*
 * Jackson reads the web screen's fields into this class, both for type "" and for any doc whose
 * type is not listed on NavDoc. Only getters are exposed, so a doc's values change only by reading
 * a new one.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * A web page screen, or a live stream when it names one.
 */
public class WebViewNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("url")
    private String url;

    @JsonProperty("page_params")
    private Map<String, Object> pageParams;

    /**
     * Header values are strings, while page parameter values may be any JSON value.
     */
    @JsonProperty("request_headers")
    private Map<String, String> requestHeaders;

    /**
     * Missing boolean keys read as false, so caching and redirects stay at their false setting
     * unless the doc sets them.
     */
    @JsonProperty("no_cache")
    private boolean noCache;

    @JsonProperty("webview_redirect_allowed")
    private boolean webviewRedirectAllowed;

    @JsonProperty("video_breakout_id")
    private String videoBreakoutId;

    /** Template of the JS run when a "webview:notify" notification arrives. */
    @JsonProperty("on_notification_js_template")
    private String onNotificationJsTemplate;

    /**
     * Read from "live_stream_id"; null when the doc names no stream.
     */
    @JsonProperty("live_stream_id")
    private String liveStreamId;

    public String getUrl() { return url; }

    public Map<String, Object> getPageParams() { return pageParams; }

    public Map<String, String> getRequestHeaders() { return requestHeaders; }

    public boolean isNoCache() { return noCache; }

    public boolean getWebviewRedirectAllowed() { return webviewRedirectAllowed; }

    public String getVideoBreakoutId() { return videoBreakoutId; }

    public String getOnNotificationJsTemplate() { return onNotificationJsTemplate; }

    public String getLiveStreamId() { return liveStreamId; }
}
