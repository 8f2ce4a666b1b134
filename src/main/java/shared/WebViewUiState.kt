package shared

/** What the web page screen shows: a spinner until the page's URL and headers are rendered. */
sealed class WebViewUiState {

    object Loading : WebViewUiState()

    class Ready(val url: String, val headers: Map<String, String>) : WebViewUiState()
}
