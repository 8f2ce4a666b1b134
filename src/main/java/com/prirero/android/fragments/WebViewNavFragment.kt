/*
 * Hosts a WebView inside a Compose screen whose toolbar buttons come from the nav document, and
 * drives it through a queue of pending actions kept in the view model. Broadcasts, app-reload
 * notifications and URL loads all append to that queue under its lock, and the composition reacts
 * to the head of the queue. While resumed, the fragment listens for local notify broadcasts and
 * registers a video-call schedule channel on the web socket for the page's model_id. It also
 * switches the window's soft input mode for its view's lifetime and restores the previous mode
 * when the view is destroyed.
 */
package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import coil.compose.rememberImagePainter
import com.fasterxml.jackson.core.JsonProcessingException
import com.lpl.lpleventsv2.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.launch
import app.AppLog
import shared.AppTheme
import app.AppTopBar.Companion.TopAppBar as AppTopBar
import shared.AssetUrls
import shared.AudioDataSource
import shared.DeepLinkRouter
import o.AppReloadReceiver
import internal.NavActionFactory
import shared.LoadingIndicator
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.EventRepository
import o.ServiceLocator
import o.TemplateRenderer
import shared.WebSocketManager
import app.WebViewData as WebViewAction
import shared.WebViewContent
import shared.WebViewNavViewModel
import o.ViewPool as WebViewProvider
import shared.WebViewUiState
import java.util.UUID

/**
 * Each dependency defaults to the instance from ServiceLocator, so a no-argument construction uses
 * those shared objects.
 */
class WebViewNavFragment(
    val repository: EventRepository = ServiceLocator.navRepository(),
    val webSocketManager: WebSocketManager = ServiceLocator.webSocketManager(),
    val localBroadcaster: LocalBroadcastManager = ServiceLocator.localBroadcaster(),
) : NavFrg<WebViewNavDoc>(), AudioDataSource {
    
    companion object {
        private const val REGISTERED_KEY = "registered"
        private const val REGISTRATION_STATUS_KEY = "registrationStatus"
        /**
         * DATA_WEB_VIEW_BROADCAST is the extras key that carries the payload map.
         * NOTIFY_WEB_VIEW_BROADCAST is both the local broadcast action and a notification type
         * handled in onNotificationData.
         */
        const val DATA_WEB_VIEW_BROADCAST = "webview:data"
        const val NOTIFY_WEB_VIEW_BROADCAST = "webview:notify"
        private const val NOTIFY_REGISTRATION = "session_registration:breakout"
        private const val TAG = "WebViewNavFragment"
    }
    
    /**
     * Holds 0 until onViewCreated saves the window's real mode, and onDestroyView writes it back.
     */
    private var currentSoftInputMode = 0
    
    /**
     * The view model is built by its Factory from this fragment and its arguments, and it outlives
     * configuration changes.
     */
    private val viewModel: WebViewNavViewModel by viewModels {
        WebViewNavViewModel.Factory(this, arguments)
    }
    
    /**
     * Reads the payload as a HashMap under DATA_WEB_VIEW_BROADCAST. If there are no extras or no
     * such key, nothing is queued.
     */
    private val webViewBroadCastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val data = intent.extras?.getSerializable(DATA_WEB_VIEW_BROADCAST) as HashMap<*, *>?
            if (data != null) {
                runOnNotificationJs(data as Map<String, Any>)
            }
        }
    }
    
    override fun getViewName(): String = "frontstage-page"
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // on window detach, so the view survives brief detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }.apply {
            setContent {
                // Only the head of the queue is examined. OpenVideoCall is consumed by id so the
                // next recomposition sees the following item. Other kinds are left in the queue
                // here, so with [JsData, OpenVideoCall] queued, the call waits until JsData is
                // removed.
                viewModel.pendingActions.value.firstOrNull()?.let { action ->
                    when (action) {
                        is WebViewAction.OpenVideoCall -> {
                            openVideoActivity()
                            viewModel.consume(action.id)
                        }
                        is WebViewAction.JsData -> Unit
                        WebViewAction.Reload -> Unit
                        else -> Unit
                    }
                }
                
                AppTheme {
                    Scaffold(
                        modifier = Modifier.fillMaxSize(),
                        topBar = {
                            if (hasToolbar) {
                                // Reading the state here makes the top bar recompose whenever the
                                // breakout menu visibility changes.
                                val showVideoBreakoutMenu = viewModel.videoBreakoutMenuState.value
                                AppTopBar(
                                    title = title,
                                    onNavigationClick = if (hasNavIcon) { { findNavController().navigateUp() } } else null,
                                    actions = {
                                        navDoc.navigationBarActions.forEach { action ->
                                            val onClick = { handleNavigationAction(action) }
                                            // An action with a null or empty iconUrl is rendered
                                            // as clickable text. Otherwise its icon is loaded from
                                            // the resolved URL at 24x24 dp.
                                            if (action.iconUrl.isNullOrEmpty()) {
                                                Text(
                                                    text = action.title,
                                                    modifier = Modifier.clickable(onClick = onClick),
                                                )
                                            } else {
                                                val iconUrl = AssetUrls.resolve(
                                                    action.iconUrl,
                                                    ServiceLocator.navRepository(),
                                                    false,
                                                )
                                                // The remembered painter keeps the loaded image
                                                // across recompositions instead of starting a new
                                                // request each time.
                                                val painter = rememberImagePainter(iconUrl)
                                                IconButton(onClick = onClick) {
                                                    Image(
                                                        painter = painter,
                                                        contentDescription = action.title,
                                                        modifier = Modifier.height(24.dp).width(24.dp),
                                                    )
                                                }
                                            }
                                        }
                                        if (showVideoBreakoutMenu) {
                                            // Calls the same method that the queued OpenVideoCall
                                            // action uses, so tapping the button and a
                                            // registration notification lead to the same call
                                            // screen.
                                            IconButton(onClick = { openVideoActivity() }) {
                                                Icon(Icons.Default.Call, contentDescription = null)
                                            }
                                        }
                                    },
                                )
                            }
                        },
                    ) {
                        // Any state other than Ready shows the loading indicator in place of the
                        // WebView.
                        when (val state = viewModel.uiState.value) {
                            is WebViewUiState.Ready -> {
                                // "context" is the ComposeView's context here
                                val webView = remember {
                                    // Because remember has no keys, the WebView is fetched once
                                    // per composition, and a later Ready state with another url
                                    // keeps the first view. The id is the high 64 bits of a random
                                    // UUID truncated to an Int. Either !! throws if the provider
                                    // or the view is null.
                                    WebViewProvider.getInstance()!!.getView(
                                        context,
                                        state.url,
                                        state.headers,
                                        false,
                                        UUID.randomUUID().mostSignificantBits.toInt(),
                                    )!!
                                }
                                WebViewContent(
                                    webView = webView,
                                    viewModel = viewModel,
                                    state = state,
                                    onOpenUri = { uri ->
                                        activity?.runOnUiThread {
                                            // Runs on the UI thread because the callback may
                                            // arrive on another thread. If the fragment has no
                                            // activity, the navigation is skipped.
                                            findNavController().navigate(
                                                R.id.to_custom_tab,
                                                bundleOf("ChromeCustomTabsNavigator.URI_KEY" to uri),
                                                null,
                                                null,
                                            )
                                        }
                                    },
                                    onRunFunction = { json: String ->
                                        NavActionFactory.fromUrl(json).build().execute(this@WebViewNavFragment)
                                    },
                                )
                            }
                            else -> LoadingIndicator()
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Save soft input mode so it can be restored when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The mode must be saved before ADJUST_RESIZE is set. Otherwise the saved value would be
        // ADJUST_RESIZE and the restore would change nothing.
        super.onViewCreated(view, savedInstanceState)
        saveCurrentSoftKeyboardInputMode()
        setSoftKeyboardInputMode()
    }
    
    override fun onResume() {
        super.onResume()

        // The receiver is registered only while resumed. onPause removes it, so broadcasts sent
        // while paused are not delivered.
        localBroadcaster.registerReceiver(webViewBroadCastReceiver, IntentFilter(NOTIFY_WEB_VIEW_BROADCAST))
        // Any earlier job is cancelled before the new launch, so repeated resumes leave at most
        // one loadNotifications running.
        viewModel.job?.cancel()
        viewModel.job = viewModel.viewModelScope.launch { viewModel.loadNotifications() }

        ((viewModel.navDoc!! as WebViewNavDoc).pageParams["model_id"] as? String)?.let { model ->
            viewModel.scheduleRegistration?.let { viewModel.webSocketManager.unregister(it) }
            // The old registration is removed first, so a second onResume does not leave two
            // schedule registrations active.
            viewModel.scheduleRegistration = null

            // For a model_id of "42", the channel is "videoCalls_schedule_42" and the url is
            // "videoCalls/schedule/42". Without a String model_id, nothing is registered.
            val channel = String.format("videoCalls_schedule_%s", model)
            val url = String.format("videoCalls/schedule/%s", model)
            val registration = viewModel.ScheduleRegistration(channel, url)
            viewModel.webSocketManager.register(registration)

            // Kept on the view model so the next onResume and onDestroyView can unregister it.
            viewModel.scheduleRegistration = registration
        }
    }
    
    override fun onPause() {
        super.onPause()
        localBroadcaster.unregisterReceiver(webViewBroadCastReceiver)
    }
    
    override fun onStop() {
        super.onStop()
        
        // During a configuration change the job is kept running in viewModelScope. With no
        // activity, null == false is false, so the job is kept as well.
        if (activity?.isChangingConfigurations == false) {
            viewModel.job?.cancel()
            viewModel.job = null
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        
        // Unlike onStop, this always cancels the job, and it drops the schedule registration
        // whether or not a configuration change is happening.
        viewModel.job?.cancel()
        viewModel.job = null
        
        viewModel.scheduleRegistration?.let {
            viewModel.webSocketManager.unregister(it)
        }
        viewModel.scheduleRegistration = null

        // requireActivity throws if the fragment is already detached from its activity.
        restoreSoftInputMode(requireActivity())
    }
    
    // region soft keyboard mode
    /**
     * Save input mode so it can be restored by [restoreSoftInputMode].
     */
    private fun saveCurrentSoftKeyboardInputMode() {
        // Falls back to 0 when there is no activity or window.
        currentSoftInputMode = activity?.window?.attributes?.softInputMode ?: 0
    }
    
    private fun setSoftKeyboardInputMode() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
    
    private fun restoreSoftInputMode(activity: FragmentActivity) {
        activity.window.setSoftInputMode(currentSoftInputMode)
    }
    // endregion soft keyboard mode
    
    // region AppReload Receiver
    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        // A document change and a plain notify both trigger a reload. Typed notification data is
        // routed to onNotificationData.
        return object : AppReloadReceiver() {
            override fun onDocumentChanged(changedDoc: HashMap<String, Any>) {
                this@WebViewNavFragment.onReloadTriggered()
            }
            
            override fun onNotify() {
                this@WebViewNavFragment.onReloadTriggered()
            }
            
            override fun onNotificationData(
                notificationType: String,
                notificationData: HashMap<String, Any>,
            ) {
                this@WebViewNavFragment.onNotificationData(notificationType, notificationData)
            }
        }
    }
    
    private fun onNotificationData(
        notificationType: String,
        notificationData: HashMap<String, Any>,
    ) {
        // A registration notification without a String status does nothing. WebView notifications
        // are passed to the JS template, and every other type triggers a reload.
        when (notificationType) {
            NOTIFY_REGISTRATION -> {
                val breakoutStatus = notificationData[REGISTRATION_STATUS_KEY] as? String
                if (breakoutStatus != null) {
                    viewModel.videoBreakoutId = notificationData["video_breakout_id"] as? String
                    // The menu is visible only for the exact status "registered"; any other
                    // string, such as "unregistered", hides it.
                    showVideoBreakoutMenu(breakoutStatus == REGISTERED_KEY)
                    return
                }
            }
            NOTIFY_WEB_VIEW_BROADCAST -> {
                runOnNotificationJs(notificationData)
                return
            }
            else -> onReloadTriggered()
        }
    }
    
    override fun onReloadTriggered() {
        // No check for an existing Reload is made, so two triggers in a row queue two Reload
        // actions.
        viewModel.pendingActions.apply {
            // Each action is appended to a new list that replaces value, so earlier queued actions
            // are kept in order; under the list's lock, as the socket thread appends too.
            synchronized(this) { value = value + WebViewAction.Reload }
        }
    }
    
    // endregion AppReload Receiver
    
    /**
     * Run JavaScript when a notification is received.
     * Do nothing if no JS is set.
     */
    fun runOnNotificationJs(data: Map<String, Any?>) {
        
        try {
            // Serialization happens before the template check. A JsonProcessingException is logged
            // with the raw data and nothing is queued.
            val serializedData = ObjectMapperFactory.get().writeValueAsString(data)
            val js = navDoc.onNotificationJsTemplate
            // A null or empty onNotificationJsTemplate means the notification is dropped without a
            // log.
            if (!TextUtils.isEmpty(js)) {
                viewModel.pendingActions.apply {
                    // The template is rendered with the serialized JSON passed under the name
                    // "data", and the result is queued as JS to run.
                    synchronized(this) { value = value + WebViewAction.JsData(TemplateRenderer.render(js as String, "data", serializedData)) }
                }
            }
        } catch (e: JsonProcessingException) {
            AppLog.error(e, "Unable to deliver notification to webview: $data")
        }
    }
    
    private fun shouldCache(): Boolean {
        // Returns true unless the nav document sets isNoCache.
        return !navDoc.isNoCache
    }
    
    /**
     * Show video breakout items in the menu.
     */
    private fun showVideoBreakoutMenu(visible: Boolean) {
        // The menu flag is updated on every call. The OpenVideoCall action is queued only when
        // canShowVideoBreakout allows it.
        viewModel.videoBreakoutMenuState.value = visible
        if (viewModel.canShowVideoBreakout()) {
            viewModel.pendingActions.apply {
                synchronized(this) { value = value + WebViewAction.OpenVideoCall }
            }
        }
    }
    
    private fun openVideoActivity() {
        // The breakout id from the latest registration notification takes precedence over the nav
        // document's id. If both are null, nothing is opened.
        val breakoutId = viewModel.videoBreakoutId ?: (viewModel.navDoc!! as WebViewNavDoc).videoBreakoutId
        breakoutId?.let {
            // VideoCall is added to the deep-link activities before the deep link is started.
            ServiceLocator.deepLinks().addActivities(PictureInPictureActivities.VideoCall)
            startActivity(DeepLinkRouter.build(requireContext(), breakoutId, ""))
        }
    }
    
    override fun loadUrlOnTarget(url: String) {
        val action = if (url.startsWith("javascript:")) WebViewAction.JsData(url) else WebViewAction.UrlData(url)
        viewModel.pendingActions.apply {
            synchronized(this) { value = value + action }
        }
    }
}
