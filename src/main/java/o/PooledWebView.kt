package o

import android.content.Context
import android.webkit.WebView

/** A web view of ViewPool: loads its page with its headers (the page runs scripts), and knows when it is destroyed. */
open class PooledWebView(context: Context?) : WebView(context!!) {

    private var recycled = false

    /** Loads url with the request headers. */
    fun write(url: String?, headers: Map<String, String>?) {
        settings.javaScriptEnabled = true
        if (url != null) {
            loadUrl(url, headers ?: emptyMap())
        }
    }

    fun isRecycled(): Boolean = recycled

    override fun destroy() {
        recycled = true
        super.destroy()
    }
}
