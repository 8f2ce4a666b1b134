/*
 * Runs the screen for writing a new message: it sets up a recipients autocomplete field and a
 * message input, fills them from the nav document, and sends the message through the view model.
 * Typing in the recipients field is debounced and then searched on the server, and the results go
 * into RecipientAdapter. Its filter never narrows the list, so the server results are shown
 * exactly as they arrive. `currentTask` holds the running search, and each new search cancels the
 * previous one. The view model's LiveData drive the sending and sent states; after sending, the
 * fragment either runs the `onMessageSent` script or pops itself off the back stack.
 */
package com.prirero.android.fragments.conversation

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.R
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.singleOrNull
import kotlinx.coroutines.isActive
import o.ServiceLocator
import common.KeyboardHelper
import app.MainApplication
import o.ReplyInputView
import o.NewMessageFragmentView as NewMessageView
import common.NewMessageViewModel
import o.RecipientItemClickListener as RecipientClickListener
import o.ClearOnFocusLostListener
import o.RecipientsState
import o.reportError
import common.textFlow

class NewMessageNavFragment : NavFragment<MessageNavDoc, NewMessageView>() {

    /**
     * Created in onCreateView, then given to both the view and the recipients field; server search
     * results are added to it directly.
     */
    var recipientAdapter: ArrayAdapter<Recipient>? = null

    /**
     * The factory gets `navDoc`, so the view model is built from the same nav document as the
     * view.
     */
    private val viewModel: NewMessageViewModel by viewModels { NewMessageViewModel.Factory(navDoc) }

    private val contrastModeHelper = ServiceLocator.createContrastModeHelper()

    /**
     * Job of the server search now running; a new search cancels it, so only the latest results
     * fill the dropdown.
     */
    private var currentTask: Job? = null
    private var lastServerSearch: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflateFragmentView(inflater, container, R.layout.new_message_view)
        navView = NewMessageView(this, navDoc, view)
        val activity: Context = requireActivity()
        // The Dark appearance uses the dark dropdown rows; every other appearance uses the default
        // rows.
        val adapterTheme = when (contrastModeHelper.appearance) {
            ContrastModeHelper.Appearance.Dark -> R.layout.recipient_dropdown_rows_dark
            else -> R.layout.recipient_dropdown_rows
        }
        recipientAdapter = RecipientAdapter(activity, adapterTheme)
        // This `!!` cannot fail, because the adapter was assigned on the line above.
        navView.adapter = recipientAdapter!!
        navView.views.recipientsInput.setAdapter(recipientAdapter)
        navView.views.recipientsInput.contentDescription =
            navView.fragment.getString(R.string.talkback_new_message_to)
        navView.views.recipientsInput.setHint(navView.localize("to"))

        navView.views.messageInput.hint = navView.localize("message_body_placeholder")

        navView.views.messageInput.setEditTextContentDescription(
            navView.fragment.getString(R.string.talkback_new_message_body)
        )
        navView.views.messageInput.setButtonContentDescription(
            navView.fragment.getString(R.string.talkback_send_new_message)
        )
        // A threshold of 1 lets suggestions appear after the first typed character.
        navView.views.recipientsInput.setThreshold(1)

        navView.views.recipientsInput.setOnItemClickListener(RecipientClickListener(navView))
        navView.views.recipientsInput.setOnFocusChangeListener(ClearOnFocusLostListener(RecipientsState(navView)))

        // If we have any recipients in NavDoc, prefill them now.
        for (recipient in navView.navDoc.recipients ?: emptyList()) {
            // Each raw entry is wrapped with the nav doc's mustache templates, just as search
            // results are wrapped in performSearchOnServer.
            navView.addRecipient(Recipient(recipient, navView.navDoc.mustacheTemplates))
        }

        // If we have a message, prefill it now.
        navView.navDoc.message?.let { message ->
            navView.views.messageInput.text = message
        }

        // Colors are changed only outside the Default appearance; Default keeps the layout's own
        // colors.
        if (navView.contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
            Themer.apply(
                null, navView.views.container, NullNode.instance, ContrastModeColor.Background3
            )

            // `Color.WHITE` is the fallback passed with `Foreground1` for both the icon and the
            // text.
            navView.views.recipientsInput.setIconColor(
                navView.contrastHelper.color(
                    ContrastModeColor.Foreground1,
                    Color.WHITE
                )
            )
            navView.views.recipientsInput.setTextColor(
                navView.contrastHelper.color(
                    ContrastModeColor.Foreground1,
                    Color.WHITE
                )
            )
            navView.views.messageInput.applyTheme(navView.contrastHelper)
        }

        // Search the server once typing in the recipients field has paused.
        NonBlankCharSequenceFlow(
            navView.views.recipientsInput.editText.textFlow()
                .debounce(SEARCH_DELAY_MILLIS)
        )
            .onEach {
                // The flow is debounced by SEARCH_DELAY_MILLIS before the empty-value filter, so
                // quickly typing "ann" produces a single search for "ann" after one quiet second.
                // The flow runs in the view lifecycle scope and stops when the view is destroyed.
                performSearchOnServer(it?.toString())
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)


        navView.views.messageInput.setListener(object :
            ReplyInputView.MessageBarClickListener {
            override fun sendMessage() {
                // Recipients are checked before the text; if either check fails, a long toast is
                // shown and nothing is sent.
                if (navView.recipients.size == 0) {
                    Toast.makeText(
                        mApp.applicationContext,
                        navView.localize("please_add_recipients"), Toast.LENGTH_LONG
                    ).show()
                    return
                }

                if (TextUtils.isEmpty(getNavView()!!.views.messageInput.messageField.text.toString())) {
                    Toast.makeText(
                        mApp.applicationContext,
                        navView.localize("no_message_text"), Toast.LENGTH_LONG
                    ).show()
                    return
                }

                // The UI changes after this call come from the view model's LiveData observed in
                // subscribe, not from this method.
                viewModel.sendMessage(
                    navView.views.messageInput.messageField.text.toString(),
                    getAllParticipants()
                )
            }
        })

        // All observers use `viewLifecycleOwner`, so they stop when the view is destroyed and
        // attach again for a new view.
        subscribe()

        return navView.view
    }

    private fun subscribe() {
        viewModel.errors.observe(viewLifecycleOwner) {
            navView.onStartError(it)
        }

        viewModel.dispatching.observe(viewLifecycleOwner) { onMessageDispatching() }

        viewModel.dispatched.observe(viewLifecycleOwner) { onMessageDispatched() }
    }

    override fun onResume() {
        super.onResume()
        // Put the keyboard on the recipients field while a recipient is being picked, else on the message field.
        if (navView.recipients.isEmpty() &&
            !navView.views.recipientsInput.editText.adapter.isEmpty &&
            navView.views.messageInput.messageField.text.toString().isEmpty() ||
            !navView.views.recipientsInput.editText.text.toString().isEmpty()
        ) {
            // `&&` binds tighter than `||`, so the recipients field gets focus if there are no
            // recipients, suggestions exist and the message is empty, or if the recipients field
            // holds typed text. With one recipient added and nothing typed, focus goes to the
            // message field.
            KeyboardHelper.showKeyboard(navView.fragment.activity, navView.views.recipientsInput)
        } else {
            KeyboardHelper.showKeyboard(navView.fragment.activity, navView.views.messageInput)
        }
    }

    override fun onReloadTriggered() {
        // No-op.
    }

    /**
     * Returns the companion's PREVIOUS_OF_1ST_MESSAGE, which is "root" unless that var has been
     * reassigned.
     */
    fun getPreviousMessageId(): String {
        return PREVIOUS_OF_1ST_MESSAGE
    }

    fun getAllParticipants(): Map<String, String> {
        return navView.recipientMap()
    }

    /**
     * Disabling the recipients field stops edits while sending; the indefinite snackbar stays
     * until another message replaces it.
     */
    fun onMessageDispatching() {
        KeyboardHelper.hideKeyboard(activity)
        val prompt = navView.localize("sending_message")
        navView.views.recipientsInput.isEnabled = false
        navView.showMessage(prompt, Snackbar.LENGTH_INDEFINITE)
    }

    /**
     * Resets the form for another message: clears the text, the recipient list and its chip views,
     * and enables the recipients field again.
     */
    fun onMessageDispatched() {
        val viewHolder = getNavView()!!

        viewHolder.views.messageInput.text = ""
        viewHolder.recipients.clear()
        viewHolder.views.recipientsInput.setText("")
        viewHolder.views.recipientsInput.isEnabled = true
        viewHolder.views.recipientsInput.container.removeAllViews()
        KeyboardHelper.showKeyboard(navView.fragment.activity, navView.views.recipientsInput)

        val prompt = navView.localize("message_sent")
        navView.showMessage(prompt, Snackbar.LENGTH_SHORT)

        // When `onMessageSent` is set, the script runs and the fragment stays open; an IOException
        // from it is reported and not rethrown. Otherwise the fragment closes.
        if (this.navDoc!!.actions.onMessageSent != null) {
            val onMessageSent = this.navDoc!!.actions.onMessageSent
            try {
                ServiceLocator.provideAppScriptsExecutor().executeAppScript(onMessageSent)
            } catch (e: IOException) {
                reportError(e)
            }
        } else {
            closeFragment()
        }
    }

    private fun closeFragment() {
        NavHostFragment.findNavController(this).popBackStack()
    }

    /**
     * The listener is removed before `super`, so the input no longer holds this fragment's
     * anonymous listener.
     */
    override fun onDestroyView() {
        navView.views.messageInput.setListener(null)
        super.onDestroyView()
    }

    /**
     * True when the new term contains the last server term, e.g. last "jo" and new "john"; false
     * if either value is null.
     */
    fun isOldSearch(searchTerm: String?): Boolean {
        return searchTerm != null && lastServerSearch != null && searchTerm.contains(
            lastServerSearch!!
        )
    }

    fun performSearchOnServer(searchTerm: String?) {
        // A null or empty term returns before any cancellation, so a search already running keeps
        // going.
        if (TextUtils.isEmpty(searchTerm)) {
            return
        }

        currentTask?.cancel()

        // Re-enabled when this search ends, unless a newer search has replaced it.
        navView.views.recipientsInput.isEnabled = false
        // With `launchWhenCreated`, the body runs only while the view lifecycle is at least
        // CREATED.
        currentTask = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            try {
            val appScriptInfo =
                AppScriptInfo(
                    "chats/participants_search",
                    mapOf(
                        "searchTerm" to (searchTerm ?: "")
                    )
                )

            // `onEach` empties the adapter as each list arrives, before that list is read.
            // `singleOrNull` gives null when the flow emits nothing, and then nothing is added and
            // the `let` block is skipped.
            ServiceLocator.provideAppScriptsExecutor()
                .executeAppScriptFlow<List<Map<String, Any?>>>(appScriptInfo)
                .onEach { recipientAdapter?.clear() }
                .singleOrNull()
                ?.forEach { searchResult ->
                    val thisRecipient =
                        Recipient(searchResult, navDoc!!.mustacheTemplates)
                    // People who are already recipients are matched by id and left out of the
                    // suggestions.
                    if (!navView.recipientIds().contains(thisRecipient.id)) {
                        recipientAdapter?.add(thisRecipient)
                    }
                }?.let {
                    // With NoOpFilter, `filter(null)` leaves the items as added; its completion
                    // callback opens the dropdown with the full result list.
                    recipientAdapter?.notifyDataSetChanged()
                    recipientAdapter?.filter?.filter(null) {
                        navView.views.recipientsInput.editText.showDropDown()
                    }
                    navView.views.recipientsInput.isEnabled = true
                }
            } finally {
                // A search cancelled by a newer one ends with `isActive` false, so the field stays
                // disabled until the newer search re-enables it. A search that completes or throws
                // re-enables it here.
                if (isActive) {
                    navView.views.recipientsInput.isEnabled = true
                }
            }
        }

    }

    /**
     * Uses NoOpFilter, so the text typed in the autocomplete never hides server results already in
     * the list.
     */
    inner class RecipientAdapter(context: Context, @LayoutRes resource: Int) :
        ArrayAdapter<Recipient>(
            context, resource, R.id.text
        ) {
        private val filter: Filter

        init {
            filter = NoOpFilter()
        }

        override fun getFilter(): Filter {
            return filter
        }
    }

    companion object {

        /**
         * 1 * 1000 = 1000 ms of quiet typing before a server search starts.
         */
        protected const val SEARCH_DELAY_MILLIS: Long = 1 * 1000 // milliseconds to wait for query

        var PREVIOUS_OF_1ST_MESSAGE = "root"
        /**
         * The application instance is captured when the companion is initialized; the empty-field
         * toasts use it.
         */
        private val mApp = MainApplication.currentInstance()
    }
}
