package app

import java.util.UUID

// Every instance gets a random id.
public sealed class WebViewData(id: Long = UUID.randomUUID().mostSignificantBits) {
    /**
     * Reload and Clear are single objects, so each keeps one id for the whole process.
     */
    @JvmField
    public val id: Long = id

    public object Reload : WebViewData()

    public data class JsData(@JvmField val js: String) : WebViewData()

    public data class UrlData(@JvmField val url: String) : WebViewData()

    public object Clear : WebViewData()

    /** Opens the page's video call (the screen starts it). */
    public object OpenVideoCall : WebViewData()
}
