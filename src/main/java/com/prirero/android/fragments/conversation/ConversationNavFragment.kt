/*
 * Shows one conversation as a scrolling list of messages with a reply field and toolbar actions.
 * When the view is created, the fragment builds the adapter once, cancels the conversation's
 * notification, and creates the presenter, which must exist before it is given the adapter and the
 * send listener. Message maps come from the nav doc's source loader, are tagged, and are turned
 * into row infos off the main thread before they replace the adapter's items. View model events,
 * reload broadcasts and push updates all end by reloading that loader. Outgoing messages appear at
 * once as rows marked as sending.
 */
package com.prirero.android.fragments.conversation

import android.app.NotificationManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.lpl.lpleventsv2.R
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.BaseConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.ServiceLocator
import o.ConversationNavPresenter as ConversationNavView
import o.ConversationViewModel
import o.AppReloadReceiver
import common.ErrorDialogs
import app.DeviceUtils
import common.Logger
import o.ReplyInputView
import shared.NavArguments
import o.PreCalculatedRow as RowInfoCalculator
import shared.TimeFormatter
import shared.VideoCallActivity

class ConversationNavFragment : BaseConversationNavFragment<MessageNavDoc, ConversationNavView>() {

    private val contrastModeHelper = ServiceLocator.contrastModeHelper()

    /**
     * The factory reads navDoc and conversationId on first access, and the cast throws if navDoc
     * is not a MessageNavDoc. That first access happens in onCreateView, after the base class has
     * set navDoc.
     */
    private val viewModel: ConversationViewModel by viewModels {
        ConversationViewModel.Factory(navDoc as MessageNavDoc, conversationId)
    }

    /**
     * Created once and kept when the view is recreated, so rows already loaded survive. Reading it
     * before onCreateView throws.
     */
    internal lateinit var adapter: ConversationAdapter

    /**
     * Throws if navDoc or its calculator is null. preCalculateRow catches that and falls back to
     * an empty row.
     */
    private val rowInfoCalculator: RowInfoCalculator<ConversationRowInfo>
        get() = navDoc!!.rowInfoCalculator!!

    /**
     * Id of the adapter's last row, or an empty string when the list is empty or that row has no
     * id. The send call passes it along with each new message.
     */
    private val previousMessageId: String
        get() {
            val item = adapter.getLastItem()
            return item?.messageId ?: ""
        }

    override fun setTitle() {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the base title.
        if (!TextUtils.isEmpty(navDoc!!.chatName)) {
            setTitle(navDoc!!.chatName)
        } else {
            super.setTitle()
        }
    }

    override fun onStop() {
        // Runs before super.onStop, while the fragment still holds its view for hiding the
        // keyboard.
        DeviceUtils.hideKeyboard(activity, view)
        super.onStop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflateFragmentView(inflater, container, R.layout.fragment_conversation)

        // Only the first view creation builds the adapter. Because it is kept, a recreated view
        // finds rows already there and skips the initial load further down.
        if (!::adapter.isInitialized) {
            val nav = navDoc as MessageNavDoc
            adapter = ConversationAdapter(nav, viewModel, allParticipants)
        }

        ConversationViewModel.onConversationOpened(viewModel)

        NotificationHelper.reset()

        val conversationId = conversationId
        // The notification is cancelled by the conversation id's hash code, so it matches only a
        // notification posted with that same hash as its id.
        val notificationId = if (TextUtils.isEmpty(conversationId)) null else conversationId.hashCode()
        val notificationManager = ServiceLocator.context().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Without a conversation id there is no notification to cancel
        notificationId?.let { notificationManager.cancel(it) }

        // The nav view attaches itself to this fragment
        ConversationNavView(this, navDoc, v)
        // The presenter must be constructed before this line, since navView is used from here on.
        navView.setAdapter(adapter)

        // Sending needs a conversation id. Without one, no send listener is installed and an error
        // dialog is shown instead.
        if (conversationId.isNotEmpty()) {
            navView.setInputListener(object : ReplyInputView.Listener {
                override fun onSend() {
                    viewModel.sendMessage(navView.consumeText(), allParticipants, previousMessageId)
                }
            })
        } else {
            Logger.error("No conversation_id found: " + navDoc!!.dsContext)
            ErrorDialogs.show(parentFragmentManager, 1283, "conversation_nav.send_message_failed", null, null)
        }

        // Loads only when there are no rows yet. While it waits for STARTED, each emitted list is
        // tagged and then rendered. An error is logged and ends the flow, and the observer follows
        // the view's lifecycle.
        if (adapter.itemCount == 0) {
            navView.showLoading()
            // Load data
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                (navDoc as MessageNavDoc).sourceLoader
                    ?.load<List<MutableMap<String, Any>>>(isHome)
                    ?.onEach { tagLatestCallStartForUI(it) }
                    ?.catch { Logger.logException(it) }
                    ?.asLiveData()
                    ?.observe(viewLifecycleOwner) {
                        displayPosts(it)
                        // displayPosts only launches the row work, so the progress bar hides
                        // before the new rows are actually set.
                        val loadingView = navView.getHolder().progressBar
                        loadingView?.let {
                            it.visibility = View.GONE
                        }
                    }
            }
        }

        subscribe()

        return navView.getView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are initialised before the input field is set up.
        navView.initViews()
        navView.setupInputField()

        // Apply the colors to the Toolbar as well
        val toolbar = toolbar
        toolbar?.let { Themer.themeToolbar(it) }
    }

    /**
     * Marks the most recent "callstart" entry with "last" = true.
     */
    internal fun tagLatestCallStartForUI(list: List<MutableMap<String, Any>>) {
        // Only the last matching map is changed, in place. For example, [callstart A, text,
        // callstart B] marks only B. A list with no callstart is left unchanged.
        list.lastOrNull { "callstart" == it["type"] }?.put("last", true)
    }

    /**
     * Left empty, so a reload trigger does nothing in this fragment.
     */
    override fun onReloadTriggered() {
    }

    override fun setNavMenu() {
        val menu = toolbar!!.menu
        // In any contrast mode other than Default, the primary contrast color is used. Otherwise
        // the theme's title font color is parsed, with white as the fallback.
        val fontColor = ColorStateList.valueOf(
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                contrastModeHelper.getColor(ContrastModeColor.Primary)
            } else {
                ThemeHelper.getInstance().parseColor(
                    navThemeDirectives.path("navigation_bar").path("title").path("font_color").asText(),
                    Color.WHITE
                )
            },
        )
        if (hasDetailsScreen()) {
            // Both items use id 0, so only their click listeners tell them apart. Order 1 places
            // Details after the video call item, which has order 0.
            val item = menu.add(0, 0, 1, "Details")
            item.iconTintList = fontColor
            item.setIcon(R.drawable.ic_info)
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            item.setOnMenuItemClickListener {
                openConversationDetails()
                true
            }
        }

        if (navDoc?.enableVideoCalls == true) {
            val item = menu.add(0, 0, 0, "Video call")
            item.iconTintList = fontColor
            item.setIcon(R.drawable.ic_webcam_white)
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            item.setOnMenuItemClickListener {
                openOnBoardingDialog()
                true
            }
        }
    }

    private fun openConversationDetails() {
        NavHostFragment.findNavController(this).navigate(R.id.to_fragment_conversation_detail,
            NavArguments.fromNavDoc(navDoc!!, false, true), null, null)
    }

    /**
     * Returns true only when both participantInteractions and renameChatRoom are non-null.
     */
    private fun hasDetailsScreen(): Boolean {
        var show = true
        val messageNavDoc = navDoc!!

        if (messageNavDoc.actions.participantInteractions == null) {
            show = false
        }

        if (navDoc!!.actions.renameChatRoom == null) {
            show = false
        }

        return show
    }

    private fun subscribe() {
        // These observers are bound to the view lifecycle and are registered again on each
        // onCreateView, so a recreated view gets one fresh set.
        viewModel.sendErrors.observe(viewLifecycleOwner) { error -> navView.onSendFailed(error) }
        viewModel.dispatchingMessage.observe(viewLifecycleOwner) { messageData -> onMessageDispatching(messageData) }
        viewModel.messageReceived.observe(viewLifecycleOwner) { displayIncomingMessageDoc() }
        viewModel.videoCallRequested.observe(viewLifecycleOwner) { openOnBoardingDialog() }
    }

    private fun onMessageDispatching(messageData: Map<String, Any?>) {
        val adapter = navView.adapter!!

        // The row is built straight from the outgoing data, so it shows before the loader returns
        // the stored message.
        val rowInfo = markAsSending(preCalculateRow(messageData))
        adapter.addMessage(rowInfo)

        // Force the unsent message into view
        navView.scrollToPosition(adapter.itemCount)
    }

    /**
     * Modifies the given row in place. It takes the user id from the repository event's pid and
     * the time from the current clock.
     */
    private fun markAsSending(rowInfo: ConversationRowInfo): ConversationRowInfo {
        rowInfo.isSending = true
        val user = viewModel.repository.event
        rowInfo.userId = user.pid
        rowInfo.dateFormatted = TimeFormatter.currentTimeFormatted()

        return rowInfo
    }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        // Passes each broadcast callback straight to the fragment's own handler of the same name.
        return object : AppReloadReceiver() {
            override fun onNotify() {
                this@ConversationNavFragment.onNotify()
            }

            override fun onDocumentChanged(changedDoc: HashMap<String, Any>) {
                this@ConversationNavFragment.onDocumentChanged(changedDoc)
            }

            override fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
                this@ConversationNavFragment.onNotificationData(notificationType, notificationData)
            }
        }
    }

    fun onDocumentChanged(changedDoc: HashMap<String, Any>?) {
        // Only changed documents whose fp_type is "mail" trigger a reload.
        if (changedDoc != null && "mail" == changedDoc["fp_type"]) {
            displayIncomingMessageDoc()
        }
    }

    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>?) {
        // A reload happens only for "conversation_update" notifications that carry data.
        if ("conversation_update" == notificationType && notificationData != null) {
            displayIncomingMessageDoc()
        }
    }

    /**
     * Tells to the loader to update the screen.
     */
    fun updateConversation(data: DisplayMessageContent.MessageData) {
        // For example, event_type "callstop" first refreshes the call state and then reloads in
        // the callback. Any other event type with data counts as handled, so no reload happens. A
        // payload without a notificationData map reloads right away.
        val info = data.notificationJsInfo
        // Call start/stop events refresh the call state first
        var handled = false
        if (info != null) {
            val eventData = info.params?.get("notificationData") as? Map<*, *>
            if (eventData != null) {
                val eventType = eventData["event_type"] as? String
                if ("callstart" == eventType || "callstop" == eventType) {
                    viewModel.updateCallState {
                        displayIncomingMessageDoc()
                    }
                }
                handled = true
            }
        }
        // There is no data for conversation update notification, we must display the message
        if (!handled) {
            displayIncomingMessageDoc()
        }
    }

    fun displayIncomingMessageDoc() {
        // Reloading feeds a new list into the flow observed in onCreateView, which then redraws
        // the rows.
        val sourceLoader = navDoc!!.sourceLoader
        sourceLoader?.reload()
    }

    /**
     * Calculate rowInfo before bundle received from loader
     * It is used to show message at once
     *
     * @param doc message
     * @return calculated ConversationRowInfo
     */
    fun preCalculateRow(doc: Map<String, Any?>): ConversationRowInfo {
        // A document that fails is logged and replaced by an empty row, so one bad message does
        // not stop the whole batch.
        val rowInfo: ConversationRowInfo = try {
            rowInfoCalculator.preCalculateRow(RenderValues(doc)) as ConversationRowInfo
        } catch (e: Exception) {
            Logger.logException(e)
            ConversationRowInfo()
        }

        return rowInfo
    }

    protected fun onNotify() {
        reloadPostsList()
    }

    protected fun displayPosts(postSources: List<Map<String, Any?>>) {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.logException(throwable)
        }

        // Calculate the rows off the main thread and show them in ui
        val posts = ArrayList<ConversationRowInfo>()
        // Rows are computed on Dispatchers.Default, then set on the main thread of lifecycleScope.
        // If the mapping fails, the exception reaches the catch below and the items are left as
        // they were.
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.Default + coroutineExceptionHandler) {
                    postSources.mapTo(posts) { preCalculateRow(it) }
                }
                adapter.setItems(posts)
            } catch (e: Exception) {
                logError(e)
            }
        }
    }

    private fun logError(e: Throwable) {
        Logger.logError(e, "Unable to display message")
    }

    fun reloadPostsList() {
        // Behaves the same as displayIncomingMessageDoc. A missing loader means nothing happens.
        val sourceLoader = navDoc!!.sourceLoader
        if (sourceLoader != null) {
            sourceLoader.reload()
        }
    }

    private fun openOnBoardingDialog() {
        // Any open picture-in-picture video call is closed first, so only the newly started call
        // remains.
        ServiceLocator.pictureInPictureManager().closeActivities(arrayOf(PictureInPictureActivities.VideoCall))
        val intent = VideoCallActivity.createIntent(
            requireContext(),
            viewModel.displayName,
            conversationId
        )
        startActivity(intent)
    }

    override fun providesOptionsMenu(): Boolean {
        // Returning true makes the base class build the toolbar menu through setNavMenu.
        return true
    }

}
