/*
 * Builds a horizontal bar in code: a text field that takes the leftover width, followed by an
 * image send button. Tapping the button calls whichever Listener is set at that moment. The hint,
 * text and messageField properties read and write the EditText directly, and the contrast helper
 * recolours both children.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper

/** The reply bar of a conversation: a text field and a send button that hands the reply on. */
class ReplyInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface Listener {
        fun onSend()
    }

    /** The send button's listener as the new message screen names it. */
    interface MessageBarClickListener : Listener {
        fun sendMessage()

        /**
         * Implementers only write sendMessage; this default sends the button's onSend call to it.
         */
        override fun onSend() = sendMessage()
    }

    val editText = EditText(context)
    private val sendButton = ImageButton(context)
    private var listener: Listener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // A width of 0 with weight 1 lets the field fill whatever width the send button leaves.
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        sendButton.setImageResource(R.drawable.ic_send)
        sendButton.contentDescription = "Send"
        // The listener is read at tap time, so a later setListener call takes effect at once, and
        // a null listener makes the tap do nothing.
        sendButton.setOnClickListener { listener?.onSend() }
        addView(sendButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    var hint: CharSequence?
        get() = editText.hint
        set(value) { editText.hint = value }

    var text: CharSequence
        get() = editText.text
        set(value) = editText.setText(value)

    /** Enables the send button. */
    override fun setEnabled(enabled: Boolean) {
        // Enabling a view does not reach its children, so the button is switched on its own line
        // below, while the text field stays editable.
        super.setEnabled(enabled)
        sendButton.isEnabled = enabled
    }

    val messageField: EditText get() = editText

    fun setEditTextContentDescription(description: String) {
        editText.contentDescription = description
    }

    fun setButtonContentDescription(description: String) {
        sendButton.contentDescription = description
    }

    /**
     * Does the same as setContrastModeHelper.
     */
    fun applyTheme(helper: ContrastModeHelper) = setContrastModeHelper(helper)

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setContrastModeHelper(helper: ContrastModeHelper) {
        // Without an appearance, both children keep their default colours.
        if (helper.hasAppearance()) {
            editText.setTextColor(helper.getColor(ContrastModeColor.Foreground1))
            sendButton.setColorFilter(helper.getColor(ContrastModeColor.Primary))
        }
    }
}
