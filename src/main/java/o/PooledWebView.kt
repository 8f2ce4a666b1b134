package o

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody

/**
 * The web page screen's web view (ViewPool's; the first-commit pieces ResourceInterceptCoroutine and
 * FileChooserCallback name it AppWebView): loads its page with its headers (the page runs scripts),
 * knows when it is destroyed, sends the page's own requests to the event's node through the app's
 * node client with the page's headers (InterceptingClient), and opens a file chooser for the page
 * once the read permission is granted (the picked files go to the page and to the activity's
 * selectedFileUris, which the page's photo upload sends).
 */
open class PooledWebView(context: Context?) : WebView(context!!) {

    private var recycled = false

    /** The page's URL and the headers and body its requests go with (set by loadPage). */
    private var pageUrl: String = ""
    private var config: RequestConfig? = null

    private val networkClient: EventRepository = ServiceLocator.eventRepository()

    init {
        webViewClient = InterceptingClient(this)
        webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                callback: ValueCallback<Array<Uri>>?,
                params: FileChooserParams,
            ): Boolean {
                val activity = ActivityFinder.findPrireRoActivity(getContext()) ?: return false
                val chooser = FileChooserCallback(this@PooledWebView, activity, callback, params)
                lateinit var launcher: ActivityResultLauncher<Array<String>>
                launcher = activity.activityResultRegistry.register(
                    "web_file_chooser_permissions",
                    ActivityResultContracts.RequestMultiplePermissions(),
                ) { result ->
                    launcher.unregister()
                    chooser(result)
                }
                launcher.launch(arrayOf(readPermission()))
                return true
            }
        }
    }

    /** Loads url with the request headers. */
    fun loadPage(url: String?, headers: Map<String, String>?) {
        settings.javaScriptEnabled = true
        config = RequestConfig(headers ?: emptyMap(), emptyMap())
        if (url != null) {
            pageUrl = url
            loadUrl(url, headers ?: emptyMap())
        }
    }

    fun isRecycled(): Boolean = recycled

    override fun destroy() {
        recycled = true
        super.destroy()
    }

    /** The headers and the form body of the page's requests. */
    class RequestConfig(val headers: Map<String, String>, val body: Map<String, Any?>)

    /**
     * The page's client: its GET requests to the event's node, and its photo upload ("upload-photo",
     * the picked file), are sent by the app (ResourceInterceptCoroutine); other requests (whose body
     * a WebResourceRequest does not carry) go as the page sends them.
     */
    open class InterceptingClient(val view: PooledWebView) : WebViewClient() {
        override fun shouldInterceptRequest(webView: WebView, request: WebResourceRequest): WebResourceResponse? {
            val events = ServiceLocator.eventRepository()
            val url = request.url.toString()
            val nodeUrl = if (events.isEventInitialized) events.event.nodeUrl else null
            if (nodeUrl.isNullOrEmpty() || !url.startsWith(nodeUrl) ||
                !(request.method == "GET" || (request.method == "POST" && request.url.lastPathSegment == "upload-photo"))
            ) {
                return null
            }
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))
                ?: "application/json"
            val task = ResourceInterceptCoroutine(mimeType, view.pageUrl, url, request, view, view.config, this)
            return runBlocking { with(task) { intercept() } }
        }
    }

    companion object {
        fun getNetworkClient(view: PooledWebView): EventRepository = view.networkClient

        fun getEventHolder(view: PooledWebView): EventRepository = ServiceLocator.eventRepository()

        fun getEventObserver(view: PooledWebView): EventRepository = ServiceLocator.eventRepository()

        /** Opens the page's file chooser; the picked files go to the page and to the activity. */
        fun openFileChooser(activity: PrireRoActivity, callback: ValueCallback<Array<Uri>>?, params: WebChromeClient.FileChooserParams) {
            lateinit var launcher: ActivityResultLauncher<android.content.Intent>
            launcher = activity.activityResultRegistry.register(
                "web_file_chooser",
                ActivityResultContracts.StartActivityForResult(),
            ) { result ->
                launcher.unregister()
                // The picked file (data) or files (clipData); nothing when the chooser was cancelled.
                val data = result.data?.takeIf { result.resultCode == android.app.Activity.RESULT_OK }
                val uris = data?.clipData?.let { clip -> Array(clip.itemCount) { clip.getItemAt(it).uri } }
                    ?: data?.data?.let { arrayOf(it) }
                activity.selectedFileUris = uris?.toList()
                callback?.onReceiveValue(uris)
            }
            launcher.launch(params.createIntent())
        }

        fun onPermissionsDenied(activity: PrireRoActivity) {
            Toast.makeText(activity, R.string.web_file_chooser_permission_denied, Toast.LENGTH_LONG).show()
        }

        private fun readPermission(): String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
    }
}

/** The page's GET through the node client (ApiService.fetchResource). */
suspend fun EventRepository.getRequest(url: String, headers: Map<String, String>): NetworkResult<ResponseBody> =
    result { apiService.fetchResource(url, headers) }

/** The page's POST through the node client (ApiService.postResource). */
suspend fun EventRepository.postRequest(url: String, formBody: Map<String, Any?>, headers: Map<String, String>): NetworkResult<ResponseBody> =
    result { apiService.postResource(url, formBody, headers) }

/** The page's PUT through the node client (ApiService.updateResource). */
suspend fun EventRepository.putRequest(url: String, formBody: Map<String, Any?>, headers: Map<String, String>): NetworkResult<ResponseBody> =
    result { apiService.updateResource(url, formBody, headers) }

/** The page changed the current event's data: the screens that show it reload (eventChanges). */
fun EventRepository.onEventUpdated() = commands.postValue(true)

private inline fun result(call: () -> retrofit2.Response<ResponseBody>): NetworkResult<ResponseBody> = try {
    val response = call()
    val body = response.body()
    if (response.isSuccessful && body != null) NetworkResult.Success(body)
    else NetworkResult.Error(java.io.IOException("HTTP ${response.code()}"), response.code())
} catch (e: Exception) {
    NetworkResult.Error(e)
}
