/*
 * A load action is either Reset or PrireRoWebView, which carries the nav document, URL and request
 * parameters.
 */
package o

import com.prirero.android.models.navdoc.WebViewNavDoc

sealed interface WebViewLoadAction {
    object Reset : WebViewLoadAction
    data class PrireRoWebView(
            val navDoc: WebViewNavDoc,
            val url: String,
            val requestParams: HashMap<String, String>
    ) : WebViewLoadAction
}
