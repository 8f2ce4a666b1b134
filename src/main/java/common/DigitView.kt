/*
 * Builds a PIN entry widget in code. A transparent number field takes the typing, and a row of
 * boxes that cannot take focus mirrors it, one character per box. Tapping the row focuses the
 * hidden field. Every text change refreshes the boxes and tells the listener, and reaching DIGITS
 * characters also reports completion. root is the view to add to a layout, and binding exposes the
 * hidden field.
 */
package common

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.lpl.lpleventsv2.R

/**
 * PIN entry: a row of digit boxes showing what is typed into one hidden input; the listener hears
 * every change and the complete PIN.
 */
class DigitView(activity: Activity, private val listener: DigitInput.Listener) {

    class Binding(val hiddenDigitText: EditText)

    val context: Context = activity

    val digitTexts: List<EditText>

    val binding: Binding

    val root: View

    init {
        val row = LinearLayout(activity)
        row.orientation = LinearLayout.HORIZONTAL
        // Each box has zero width and weight 1, so the six share the row equally.
        digitTexts = List(DIGITS) {
            EditText(activity).apply {
                isFocusable = false
                isCursorVisible = false
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.digit_box)
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            }
        }
        digitTexts.forEach(row::addView)
        val hidden = EditText(activity).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            // The text can never grow past DIGITS characters.
            filters = arrayOf(InputFilter.LengthFilter(DIGITS))
            alpha = 0f
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    // Boxes past the text's end are cleared, so after typing 123, boxes four to
                    // six are empty.
                    digitTexts.forEachIndexed { index, box -> box.setText(s.getOrNull(index)?.toString() ?: "") }
                    listener.onDigitsChange(s)
                    // Completion fires on every change that leaves six digits, so it fires again
                    // after a deletion and a retype.
                    if (s.length == DIGITS) {
                        listener.onDigitsComplete(s)
                    }
                }
            })
        }
        row.setOnClickListener { hidden.requestFocus() }
        root = FrameLayout(activity).apply {
            addView(hidden)
            addView(row)
        }
        binding = Binding(hidden)
    }

    companion object {
        const val DIGITS = 6
    }
}

/** The PIN entry's listener. */
interface DigitInput {
    interface Listener {
        fun onDigitsComplete(digits: CharSequence)
        fun onDigitsChange(digits: CharSequence)
    }
}
