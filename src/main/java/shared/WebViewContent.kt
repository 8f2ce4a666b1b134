package shared

import android.net.Uri
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.WebViewData
import com.lpl.lpleventsv2.R
import o.PooledWebView

/**
 * The web page of WebViewNavFragment: runs the queued scripts, URLs and reloads in the web view
 * (the video call stays queued for the screen), hands prirero:// links to [onRunFunction] and links
 * the page may not load to [onOpenUri] (WebViewNavViewModel.allowRedirect); the page's requests to
 * the node go through the web view's own client (PooledWebView.InterceptingClient).
 */
@Composable
fun WebViewContent(
    webView: PooledWebView,
    viewModel: WebViewNavViewModel,
    state: WebViewUiState.Ready,
    onOpenUri: (Uri) -> Unit,
    onRunFunction: (String) -> Unit,
) {
    AndroidView(
        // The page's container (web_view_container) holds the web view as its first child: the eval
        // function runs its script there.
        factory = { context ->
            FrameLayout(context).apply { id = R.id.web_view_container }.also { it.addView(webView.apply {
                webViewClient = object : PooledWebView.InterceptingClient(webView) {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        val uri = request.url
                        if (uri.scheme == "prirero") {
                            onRunFunction(uri.toString())
                            return true
                        }
                        return !viewModel.allowRedirect(uri, onOpenUri)
                    }
                }
            }, MATCH_PARENT, MATCH_PARENT) }
        },
        modifier = Modifier.fillMaxSize(),
    )
    val actions = viewModel.pendingActions.value
    LaunchedEffect(actions) {
        for (action in actions) {
            when (action) {
                is WebViewData.JsData -> webView.evaluateJavascript(action.js.removePrefix("javascript:"), null)
                is WebViewData.UrlData -> webView.loadUrl(action.url, state.headers)
                WebViewData.Reload -> webView.reload()
                WebViewData.Clear -> webView.clearHistory()
                else -> continue
            }
            viewModel.consume(action.id)
        }
    }
}
