package shared

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.WebViewData
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.EventRepository
import o.ServiceLocator
import o.TemplateRenderer
import java.net.URL
import java.net.URLConnection

/**
 * State of the web page screen (WebViewNavFragment): the page to show, the queue of actions for
 * its web view (scripts, URLs, reloads, opening the video call) and the video breakout: the menu
 * item and the call's id, from the doc, registration notifications or the node's
 * videoCalls/schedule/<model_id> channel.
 */
class WebViewNavViewModel(
    savedStateHandle: SavedStateHandle,
    val webSocketManager: WebSocketManager = ServiceLocator.webSocketManager(),
    private val repository: EventRepository = ServiceLocator.navRepository(),
) : ViewModel() {

    val navDoc: NavDoc? = savedStateHandle.get<NavDoc>("nav_doc")

    private val webViewNavDoc: WebViewNavDoc
        get() = navDoc as WebViewNavDoc

    val uiState = mutableStateOf<WebViewUiState>(WebViewUiState.Loading)

    /** Actions for the web view, oldest first; each leaves the queue when it is consumed. */
    val pendingActions = mutableStateOf<List<WebViewData>>(emptyList())

    /** Whether the toolbar shows the video call button: from the start when the doc names a call. */
    val videoBreakoutMenuState = mutableStateOf(!webViewNavDoc.videoBreakoutId.isNullOrEmpty())

    var videoBreakoutId: String? = webViewNavDoc.videoBreakoutId

    var job: Job? = null

    var scheduleRegistration: ScheduleRegistration? = null

    init {
        if (canShowVideoBreakout()) {
            pendingActions.value = pendingActions.value + WebViewData.OpenVideoCall
        }
    }

    fun consume(id: Long) {
        synchronized(pendingActions) {
            pendingActions.value = pendingActions.value.filter { it.id != id }
        }
    }

    /** Renders the page: its URL and request headers are templates of the current render values. */
    suspend fun loadNotifications() {
        val values = RenderValues()
        val url = Uri.parse(TemplateRenderer.render(webViewNavDoc.url, values)).buildUpon()
            .appendQueryParameter("cbl", "false")
            .toString()
        val headers = HashMap<String, String>(webViewNavDoc.requestHeaders.size)
        for ((key, value) in webViewNavDoc.requestHeaders) {
            headers[TemplateRenderer.render(key, values)] = TemplateRenderer.render(value, values)
        }
        uiState.value = WebViewUiState.Ready(url, headers)
    }

    /** The video call opens by itself when the call is on and the event's "<fp_type>-video-call" setting has auto-join. */
    fun canShowVideoBreakout(): Boolean {
        if (repository.hasEvent() && videoBreakoutMenuState.value) {
            val key = videoCallKey()
            val settings = repository.event.eventSettings[key] as? Map<*, *>
            return (settings ?: emptyMap<Any, Any>())["auto-join"] as? Boolean ?: false
        }
        return false
    }

    private fun videoCallKey(): String? {
        val type = webViewNavDoc.pageParams["fp_type"]
        return (type as? String)?.let { String.format("%s-video-call", it) }
    }

    /**
     * Whether the web view may load a link: the node's own pages, callbacks and, when the doc allows
     * it, any http page. Another http link that is not media goes to [callback] (opened outside).
     */
    fun allowRedirect(url: Uri, callback: (Uri) -> Unit): Boolean {
        val host = url.authority.orEmpty()
        val scheme = url.scheme.orEmpty()

        if (host.contains("prirero") || scheme.startsWith("cbl") || url.toString().contains("callback=")) {
            return true
        } else if (scheme.startsWith("http") && webViewNavDoc.webviewRedirectAllowed) {
            return true
        }

        if (scheme.startsWith("http")) {
            val media = "image|video|audio".toRegex()
            val guessed = media.containsMatchIn(URLConnection.guessContentTypeFromName(url.toString()) ?: "")
            viewModelScope.launch {
                val isMedia = guessed || withContext(Dispatchers.IO) {
                    runCatching {
                        media.containsMatchIn(URL(url.toString()).openConnection().contentType)
                    }.getOrDefault(false)
                }
                if (!isMedia) {
                    callback(url)
                }
            }
        }
        return false
    }

    /** The call status of the page's model: a message naming a breakout turns the call button on. */
    inner class ScheduleRegistration(channel: String, url: String) : WebSocketManager.Registration(channel, url) {
        override fun onMessage(data: Map<String, Any?>) {
            val breakoutId = data["video_breakout_id"] as? String ?: return
            videoBreakoutId = breakoutId
            videoBreakoutMenuState.value = true
            if (canShowVideoBreakout()) {
                synchronized(pendingActions) {
                    pendingActions.value = pendingActions.value + WebViewData.OpenVideoCall
                }
            }
        }
    }

    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            WebViewNavViewModel(handle) as T
    }
}
