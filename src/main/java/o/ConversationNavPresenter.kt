/*
 * Drives a conversation screen: a message list stacked from the bottom and a reply input view,
 * themed from the navigation document. Construction tags the document's data source with version
 * 3; setupInputField then wires the reply view and calls bindContent, which loads navigation and
 * applies themes to the input and the list. consumeText hands out the typed reply and clears the
 * input, and onSendFailed reports the error and shows a dialog.
 */
package o

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.node.NullNode
import com.lpl.lpleventsv2.R
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import common.ErrorDialogs

class ConversationNavPresenter(
    fragment: ConversationNavFragment,
    doc: MessageNavDoc,
    view: View
) : BaseNavView<MessageNavDoc, ConversationNavFragment>(fragment, doc, view), ConversationNavContract.View {

    @JvmField
    var adapter: ConversationAdapter? = null

    private val contrastHelper: ContrastModeHelper =
        ServiceLocator.newContrastModeHelper()

    private val holder: ViewHolder = ViewHolder(view)

    init {
        // Written at construction, so the version entry is in place before setupInputField reaches
        // bindContent and loadNavigation; any earlier value under that key is replaced.
        navDoc.dataSource.params["version"] = 3
    }

    fun setupInputField() {
        holder.editText.hint = ServiceLocator.translator().translate("wv.mail.write_a_reply")
        holder.editText.setContrastModeHelper(contrastHelper)

        holder.editText.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val length = s.length
                // The reply view is enabled only while it holds text: typing one character gives
                // length 1 and enables it, deleting back to empty disables it.
                val isEnabled = length > 0
                holder.editText.isEnabled = isEnabled
            }
        })

        bindContent()
    }

    fun consumeText(): String {
        // Reads before clearing, so the caller gets the typed text; clearing first would return an
        // empty string.
        val data = holder.editText.editText.text.toString()
        holder.editText.text = ""
        return data
    }

    fun onSendFailed(error: Throwable) {
        ErrorReporter.report(error)

        // parentFragmentManager throws IllegalStateException when the fragment is not attached, so
        // this must run while the fragment is attached.
        ErrorDialogs.show(fragment.parentFragmentManager, 1282, "conversation_nav.send_message_failed", null, null)
    }

    override fun bindContent() {
        super.bindContent()

        loadNavigation()

        val data = ThemeHelper.getInstance().getTheme().getNav(navDoc)
        Themer.applyTheme(holder.editText, NullNode.getInstance(), ContrastModeColor.Background3)
        Themer.applyElementTheme("list", holder.list, data,
            ContrastModeColor.Background3)
    }

    override fun onShow() {
        super.onShow()
    }

    fun setAdapter(adapter: ConversationAdapter) {
        this.adapter = adapter
        holder.list.adapter = adapter
    }

    fun scrollToPosition(position: Int) {
        // Only positive positions scroll; 0 or a negative value leaves the list as it is.
        if (position > 0) {
            holder.list.smoothScrollToPosition(position)
        }
    }

    fun setInputListener(listener: ReplyInputView.Listener) {
        holder.editText.setListener(listener)
    }

    inner class ViewHolder(view: View) : BaseNavView.Holder(view) {
        val list: RecyclerView = view.findViewById(R.id.list)
        val logo: View = view.findViewById(R.id.image)
        val editText = view.findViewById<ReplyInputView>(R.id.action_edit_text)

        init {
            val manager = LinearLayoutManager(view.context)
            // Items stack from the bottom, so a short conversation sits at the list's bottom edge
            // instead of its top.
            manager.stackFromEnd = true
            list.layoutManager = manager
        }
    }

    override fun getHolder(): BaseNavView.Holder {
        return holder
    }

}
