/*
 * Binds chat rows of one conversation to a RecyclerView and keeps the backing list ordered as
 * messages arrive. onBindViewHolder looks up the row's neighbours, then hands them to setupViews
 * for text and timestamp and to themeView for bubble styling and spacing. Binding an unread row
 * also marks it read through the navdoc's markMessageAsRead app script, so binding has a side
 * effect. addMessage replaces a row whose messageId is already listed, or inserts the new row
 * before the first row with a later timestamp.
 */
package com.prirero.android.adapters.recyclerviews

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.lpl.lpleventsv2.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import java.io.IOException
import androidx.core.content.ContextCompat
import o.ConversationViewModel
import o.ErrorReporter
import o.FilteredIndexIterator
import o.IndexPredicate
import o.IndexRangeIterator
import o.IndexSearchResult
import android.widget.LinearLayout
import o.ServiceLocator
import o.hide
import o.setVisible

/**
 * Display names are looked up by sender pid in participantsPidAndNames. The contrast helper
 * defaults to the one from ServiceLocator, and a different one can be passed in.
 */
class ConversationAdapter(doc: MessageNavDoc, private val viewModel: ConversationViewModel, private val participantsPidAndNames: Map<String,String>, private val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()): RecyclerModelAdapter<ConversationRowInfo, ConversationAdapter.ConversationViewHolder>(doc) {
    /**
     * Translation key for the label shown in the time slot while a message is still being sent.
     */
    private val SENDING_KEY = "newmessage_nav.sending"

    // Empty while no event is loaded
    private val myPid: String
        get() {
            // Read again on every access, so a row's ownership follows whichever event is loaded
            // at bind time.
            val eventHolder = ServiceLocator.getEventHolder().takeIf { ServiceLocator.getEventHolder().isEventInitialized }
            return eventHolder?.event?.pid ?: ""
        }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ConversationViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val v = inflater.inflate(R.layout.item_publication_conversation, viewGroup, false)
        return ConversationViewHolder(v)
    }

    override fun onBindViewHolder(conversationViewHolder: ConversationViewHolder, position: Int) {
        val data = list[position]
        // At either end of the list, a blank ConversationRowInfo stands in for the missing
        // neighbour, so the sender and time comparisons still have a row to check.
        val previousData = if (position != 0)
            list[position - 1]
        else
            ConversationRowInfo()

        val lastPosition = lastPosition
        val nextData = if (position != lastPosition)
            list[position + 1]
        else
            ConversationRowInfo()

        setupViews(conversationViewHolder, data, previousData, nextData)
        // Wider spacing applies when the sender changes or when this row or the one above is a
        // notification. For example, a second message from the same pid directly after the first
        // gets the reduced margin.
        themeView(conversationViewHolder, data, data.senderPid != previousData.senderPid || isNotification(data) || isNotification(previousData))
    }

    fun setupViews(
        conversationViewHolder: ConversationViewHolder,
        data: ConversationRowInfo,
        previousData: ConversationRowInfo,
        nextData: ConversationRowInfo
    ) {
        // The status is set to IN_PROGRESS before the request runs, so rebinding the same recycled
        // row does not send the request again.
        if (data.status == UNREAD_VALUE) {
            try {
                markAsRead(data)
            } catch (e: IOException) {
                ErrorReporter.report(e)
            }

        }

        conversationViewHolder.button.hide()

        val isMessageMine = isMessageMine(data)
        // A row starts a new run when the sender pid differs from the row above, or when the row
        // above is a notification.
        val isFirstMessageOfAuthor = data.senderPid != previousData.senderPid || isNotification(previousData)
        val isNotification = isNotification(data)
        val senderName = participantsPidAndNames[data.senderPid]

        // Only other people's plain messages with a known sender name get the bold name prefix.
        // Messages from unknown pids fall through to the plain body branch.
        if (!isNotification && !isMessageMine && senderName != null) {
            val spannableStringBuilder = SpannableStringBuilder()
            // The name goes only on the first message of a run, with the bold span covering
            // exactly the name's characters, followed by a line break and the body.
            if (isFirstMessageOfAuthor) {
                spannableStringBuilder.append(senderName)
                spannableStringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    senderName.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.append("\n")
            }
            spannableStringBuilder.append(data.body)
            conversationViewHolder.body.text = spannableStringBuilder
        } else if (isDateNotification(data)) {
            conversationViewHolder.body.text = data.dateNotification
        } else if (isSystemNotification(data)) {
            conversationViewHolder.body.text = data.systemNotification
        } else {
            conversationViewHolder.body.text = data.body
        }

        // Notifications leave the time text untouched. Their time view is hidden further down.
        if (!isNotification) {
            if (!data.sending) {
                conversationViewHolder.time.text = data.time
            } else {
                val key: String? = ServiceLocator.translator().translate(SENDING_KEY)
                conversationViewHolder.time.text =
                    if (key == SENDING_KEY) ServiceLocator.translator().translate(SENDING_KEY) else key
            }
        }

        // Rows are compared by their formatted time string. If the next row shows "10:42" and this
        // one does too, this row's time is hidden and only the later one shows it, unless this row
        // is still sending.
        val isLastMessageOfAuthor = data.time == nextData.time
        conversationViewHolder.time.setVisible(!isNotification && (!isLastMessageOfAuthor || data.sending))
    }

    fun themeView(
        conversationViewHolder: ConversationViewHolder,
        data: ConversationRowInfo,
        distinctSpacing: Boolean
    ) {
        // Each bind resets every property that a different row type might have changed, because
        // view holders are recycled between messages, notifications and date rows.
        super.themeView(conversationViewHolder, data)

        val rowDirectives = rowDirectives

        val bodyLayoutParams = conversationViewHolder.body.layoutParams as LinearLayout.LayoutParams
        val chatRowLayoutParams = conversationViewHolder.chatRow.layoutParams as LinearLayout.LayoutParams

        // Converts 16 dp and 8 dp to pixels using the system density. At density 2.0 this gives 32
        // px and 16 px.
        val standardSpacing = (16 * Resources.getSystem().displayMetrics.density).toInt()
        val reducedSpacing = (8 * Resources.getSystem().displayMetrics.density).toInt()

        // The margin is reset on each bind. The reduced value is kept in topMargin for call rows
        // and messages without distinct spacing.
        chatRowLayoutParams.topMargin = reducedSpacing
        val topMargin = chatRowLayoutParams.topMargin

        conversationViewHolder.body.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        conversationViewHolder.body.compoundDrawablePadding = reducedSpacing
        val layoutParams = conversationViewHolder.time.layoutParams
        val timeLayoutParams = layoutParams as? LinearLayout.LayoutParams
        timeLayoutParams?.weight = 0f
        // Restores the inflated text size in pixels, undoing the 12 sp set for notification rows
        // on an earlier bind.
        conversationViewHolder.body.setTextSize(TypedValue.COMPLEX_UNIT_PX, conversationViewHolder.bodyTextSize)

        if (isNotification(data)) {
            chatRowLayoutParams.weight = 0.5f
            conversationViewHolder.body.textSize = 12f
            // Branch order matters. A row with a date or system notification whose callType is a
            // call event is styled as a call bubble, not by its notification kind.
            when (true) {
                isChatNotification(data) -> {
                    chatRowLayoutParams.topMargin = if (!distinctSpacing) topMargin else standardSpacing

                    buildConversationMessage(conversationViewHolder, data, chatRowLayoutParams)

                    when (isMessageMine(data)) {
                        true -> conversationViewHolder.body.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_webcam_white, 0, 0, 0)
                        false -> conversationViewHolder.body.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_webcam_black, 0, 0, 0)
                    }

                    // The join button shows only on call-start rows, and only when the view model
                    // allows joining and the row itself is joinable. The listener is set on every
                    // call row, but it can only be tapped when the button is visible.
                    conversationViewHolder.button.setVisible(isChatStart(data) && viewModel.canJoinCall && data.joinable)
                    conversationViewHolder.button.setOnClickListener { viewModel.joinCall.execute() }
                }
                isDateNotification(data) -> {
                    conversationViewHolder.chatRow.background = null
                    chatRowLayoutParams.topMargin = standardSpacing
                    val layoutParams = conversationViewHolder.time.layoutParams
                    val timeLayoutParams = layoutParams as? LinearLayout.LayoutParams
                    // The time view takes half the row weight for date separators.
                    timeLayoutParams?.weight = 0.5f
                }
                isSystemNotification(data) -> {
                    conversationViewHolder.body.setTextColor(Color.WHITE)
                    conversationViewHolder.chatRow.background =
                        ContextCompat.getDrawable(conversationViewHolder.itemView.context, R.drawable.shape_chat_bubble_notification)

                    Themer.applyTheme("chat_notifications", conversationViewHolder.body, rowDirectives)
                }
                else -> {}
            }
        } else {
            chatRowLayoutParams.topMargin = if (!distinctSpacing) topMargin else standardSpacing
            buildConversationMessage(conversationViewHolder, data, chatRowLayoutParams)
        }

        // Assigning the mutated params back makes the views apply the new margins and weights.
        conversationViewHolder.body.layoutParams = bodyLayoutParams
        conversationViewHolder.chatRow.layoutParams = chatRowLayoutParams

        // The cap comes from a dimension resource, read in pixels through the holder's own
        // context.
        val maxWidth = getResources(conversationViewHolder).getDimension(R.dimen.max_chat_width)

        conversationViewHolder.body.maxWidth = maxWidth.toInt()
    }

    /**
     * Styles a regular bubble for messages and call rows. The chat row's weight is written into
     * the passed params, and themeView assigns them to the row afterwards.
     */
    private fun buildConversationMessage(
        holder: ConversationViewHolder,
        info: ConversationRowInfo,
        parcelizer: LinearLayout.LayoutParams
    ) {
        // Link detection is turned on again on each bind because the text is set before theming.
        holder.body.autoLinkMask = Linkify.ALL

        // Any appearance other than Default switches bubbles, text and links to colours resolved
        // by the contrast helper.
        val isContrastModeEnabled = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default

        if (isMessageMine(info)) {
            // A mutation-free drawable from ContextCompat may share its state with other users of
            // the same resource, so the tint is applied only in contrast mode.
            val background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.shape_chat_bubble_mine)?.also {
                if (isContrastModeEnabled) {
                    it.setTint(contrastModeHelper.resolveColor(ContrastModeColor.Background2))
                }
            }

            holder.chatRow.background = background

            val textColor = if (isContrastModeEnabled)
                contrastModeHelper.resolveColor(ContrastModeColor.Foreground1)
            else
                ContextCompat.getColor(holder.itemView.context, R.color.chatMineTextColor)

            holder.body.setTextColor(textColor)

            // Own messages take weight 1 and others take 0, which changes how the row shares the
            // parent's width.
            parcelizer.weight = 1f
            val color = if (isContrastModeEnabled)
                contrastModeHelper.resolveColor(ContrastModeColor.Primary)
            else
                Color.WHITE

            holder.body.setLinkTextColor(color)
        } else {
            val background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.shape_chat_bubble_others)?.also {
                if (isContrastModeEnabled) {
                    it.setTint(contrastModeHelper.resolveColor(ContrastModeColor.Background2))
                }
            }

            holder.chatRow.background = background

            val textColor = if (isContrastModeEnabled)
                contrastModeHelper.resolveColor(ContrastModeColor.Foreground1)
            else
                ContextCompat.getColor(holder.itemView.context, R.color.chatYoursTextColor)

            holder.body.setTextColor(textColor)

            parcelizer.weight = 0f
            val color = if (isContrastModeEnabled)
                contrastModeHelper.resolveColor(ContrastModeColor.Primary)
            else
                Color.BLACK

            holder.body.setLinkTextColor(color)
        }
    }

    fun getResources(conversationViewHolder: ConversationViewHolder): Resources {
        return conversationViewHolder.itemView.context.resources
    }

    /**
     * With no event loaded, myPid is empty, so only rows with an empty senderPid count as mine.
     */
    private fun isMessageMine(data: ConversationRowInfo): Boolean {
        return myPid == data.senderPid
    }

    private fun isNotification(data: ConversationRowInfo): Boolean {
        // Any non-empty date or system notification text makes a row a notification, whatever its
        // callType is.
        return !TextUtils.isEmpty(data.dateNotification) || !TextUtils.isEmpty(data.systemNotification)
    }

    private fun isDateNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.dateNotification)
    }

    private fun isSystemNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.systemNotification)
    }

    /**
     * The four call events recognised here get the webcam-icon bubble. Only "callstart" can offer
     * the join button.
     */
    private fun isChatNotification(data: ConversationRowInfo): Boolean {
        return data.callType == "callstart" ||
                data.callType == "callstop" ||
                data.callType == "calljoin" ||
                data.callType == "callpart"
    }

    private fun isChatStart(data: ConversationRowInfo): Boolean {
        return data.callType == "callstart"
    }

    @Throws(IOException::class)
    private fun markAsRead(conversationData: ConversationRowInfo) {
        conversationData.status = IN_PROGRESS

        val messageId = conversationData.messageId
        val conversationId = conversationData.conversationId

        markAsRead(messageId, conversationId)
    }

    @Throws(IOException::class)
    private fun markAsRead(messageId: String, conversationId: String) {
        val messageReadInfo = HashMap<String, Any>()
        messageReadInfo["parent_mail"] = messageId
        messageReadInfo["conversation_id"] = conversationId
        runMarkMessageReadAppScript(messageReadInfo)
    }

    private fun runMarkMessageReadAppScript(messageReadInfo: Map<String, Any>) {
        // Fails with a cast exception if the adapter was built on a navdoc that is not a
        // MessageNavDoc.
        val markMessageAppScript = (navDoc as MessageNavDoc).actions.markMessageAsRead
        // Copies the script's parameters, adds the receipt and version 4, then stores the copy
        // back on the shared action before executing it.
        val params = markMessageAppScript.cloneParams().apply {
            put("messageReadInfo", messageReadInfo)
            put("version", 4)
        }

        markMessageAppScript.params = params

        try {
            val instance = ServiceLocator.appScriptsExecutor()
            instance.executeAppScript(markMessageAppScript)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    fun addMessage(newRowInfo: ConversationRowInfo) {
        // Rows without a messageId are dropped, because they could never be matched for a later
        // replacement.
        if (TextUtils.isEmpty(newRowInfo.messageId)) return

        val listSize = list.size

        // First position holding a message with the same id
        val allIndices = IndexRangeIterator.range(list.size)
        // Linear scan that stops at the first index whose messageId matches. A later update to an
        // already listed message replaces it in place and does not duplicate it.
        val sameMessageIndices = IndexRangeIterator(
            allIndices.params,
            FilteredIndexIterator(allIndices.iterator, IndexPredicate { index ->
                list[index].messageId == newRowInfo.messageId
            })
        )
        val sameMessageResult = if (sameMessageIndices.iterator.hasNext())
            IndexSearchResult.of(sameMessageIndices.iterator.nextInt())
        else
            IndexSearchResult.empty()
        val messageExistingIndex = if (sameMessageResult.isPresent) sameMessageResult.value else -1

        if (messageExistingIndex != -1) {
            replaceItem(newRowInfo, messageExistingIndex)
            return
        }

        // First position holding a newer message, so the list stays ordered by timestamp
        val indices = IndexRangeIterator.range(list.size)
        // Finds the first row with a strictly later timestamp. For timestamps [10, 20, 30], a new
        // row at 20 lands at index 2, after the existing equal timestamp.
        val newerMessageIndices = IndexRangeIterator(
            indices.params,
            FilteredIndexIterator(indices.iterator, IndexPredicate { index ->
                list[index].timestamp > newRowInfo.timestamp
            })
        )
        val existingIndex = if (newerMessageIndices.iterator.hasNext())
            IndexSearchResult.of(newerMessageIndices.iterator.nextInt())
        else
            IndexSearchResult.empty()

        // When no row is newer, the message is appended at the end.
        val insertIndex = if (existingIndex.isPresent) existingIndex.value else listSize

        addItem(insertIndex, newRowInfo)
    }

    fun getLastItem(): ConversationRowInfo {
        // Throws IllegalStateException on an empty list, since a reply needs a previous message.
        check(!isEmpty) { "Previous message is required to reply!" }
        return getItem(lastPosition)
    }

    class ConversationViewHolder(view: View) : RecyclerModelAdapter.ViewHolder(view) {
        val chatRow: LinearLayout = view.findViewById(R.id.chat_row)
        val body: TextView = view.findViewById(R.id.body)
        /**
         * Captured in pixels right after inflation, before any bind changes it. themeView uses it
         * to restore normal rows.
         */
        val bodyTextSize: Float = body.textSize
        val time: TextView = view.findViewById(R.id.time)
        val button: MaterialButton = view.findViewById<MaterialButton>(R.id.join_video_chat).apply {
            // The join label is translated once, when the holder is created, not on each bind.
            text = ServiceLocator.translator().translate("video_calls.labels.join")
        }
    }


    companion object {
        protected val TAG = ConversationAdapter::class.java.simpleName
        private const val IN_PROGRESS = "in_progress"
        /**
         * Status strings compared with ConversationRowInfo.status. Only UNREAD_VALUE triggers a
         * read receipt, and IN_PROGRESS marks a receipt that has already been sent.
         */
        const val READ_VALUE = "read"
        private const val UNREAD = "unread"
        const val UNREAD_VALUE = "unread"
    }
}
