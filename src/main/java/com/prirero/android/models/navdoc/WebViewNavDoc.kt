package com.prirero.android.models.navdoc

/**
 * A web page screen, or a live stream when it names one.
 */
open class WebViewNavDoc : NavDoc() {

    var url: String? = null

    var pageParams: Map<String, Any?>? = null

    var requestHeaders: Map<String, String>? = null

    @com.fasterxml.jackson.annotation.JsonProperty("no_cache")
    var isNoCache: Boolean = false

    var webviewRedirectAllowed: Boolean = false

    var videoBreakoutId: String? = null

    /** Template of the JS run when a "webview:notify" notification arrives. */
    var onNotificationJsTemplate: String? = null

    var liveStreamId: String? = null

    companion object {
        private const val serialVersionUID = 1L
    }
}
