/*
 * Builds a compound input field by inflating a layout that holds an AutoCompleteTextView, an
 * optional tinted icon, a divider, a container and a progress bar, then styles them from XML
 * attributes read once in init. Each styling value is kept in a private field, and each public
 * setter updates both the field and the matching child view, so later calls such as setIconRes
 * reuse the stored iconColor. A TextWatcher compares the typed text against the baseline last
 * passed to setText and reports each switch between modified and unchanged to a single
 * TextStateListener. Suggestion and click calls are forwarded straight to the inner
 * AutoCompleteTextView.
 */
package com.prirero.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.lpl.lpleventsv2.R

class PrireRoEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Baseline for modified/unchanged tracking; the watcher treats null as empty text.
     */
    private var text: String? = null

    /**
     * The baseline is stored before editText.setText because the watcher fires during that call
     * and must compare against the new value. When the state was MODIFIED, the watcher usually
     * resets it and calls onUnchanged itself, so the check below acts only if the shown text still
     * differs from the baseline.
     */
    fun setText(text: String?) {
        this.text = text
        editText.setText(text)
        if (textState == TextState.MODIFIED) {
            textState = TextState.UNCHANGED
            textStateListener?.onUnchanged()
        }
    }

    private var hint: String? = null

    fun setHint(hint: String?) {
        this.hint = hint
        editText.hint = hint
    }

    private var maxLines: Int = 1

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
        editText.maxLines = maxLines
    }

    private var iconRes: Int = 0

    /**
     * Zero means no icon and hides it; a non-zero id shows the icon tinted with the stored
     * iconColor.
     */
    fun setIconRes(iconRes: Int) {
        this.iconRes = iconRes
        if (iconRes != 0) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(iconRes)
            icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            icon.visibility = View.GONE
        }
    }

    private var textColor: Int = 0xDE000000.toInt()

    fun setTextColor(color: Int) {
        textColor = color
        editText.setTextColor(color)
    }

    private var hintColor: Int = 0xFF9B9B9B.toInt()

    fun setHintColor(color: Int) {
        hintColor = color
        editText.setHintTextColor(color)
    }

    private var iconColor: Int = 0xFF4A4A4A.toInt()

    /**
     * The tint is applied even while the icon is hidden; setIconRes reuses the stored value when
     * it later shows an icon.
     */
    fun setIconColor(color: Int) {
        iconColor = color
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    private var dividerColor: Int = 0xFFE6E6E6.toInt()

    fun setDividerColor(color: Int) {
        dividerColor = color
        divider.setBackgroundColor(color)
    }

    /**
     * No attribute feeds this field, so init applies this default until setProgressBarColor is
     * called.
     */
    private var progressBarColor: Int = 0xFFFB4F15.toInt()

    fun setProgressBarColor(color: Int) {
        progressBarColor = color
        progressBar.indeterminateTintList = ColorStateList.valueOf(color)
    }

    /**
     * Starts UNCHANGED and changes only through the watcher and setText.
     */
    private var textState: TextState = TextState.UNCHANGED
    /**
     * Holds one listener at a time; changes made before setTextStateListener are tracked but not
     * reported.
     */
    private var textStateListener: TextStateListener? = null

    val editText: AutoCompleteTextView
    private val icon: ImageView
    private val divider: View
    val container: LinearLayout
    private val progressBar: ProgressBar
    private var focusableInTouch: Boolean = true
    private var imeOptions: Int = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
    private var inputType: Int = InputType.TYPE_CLASS_TEXT
    private var mode: Mode = Mode.EDIT_TEXT

    init {
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_prirero_edit_text, this)
        editText = findViewById(R.id.edit_text)
        icon = findViewById(R.id.icon)
        divider = findViewById(R.id.divider)
        container = findViewById(R.id.container)
        progressBar = findViewById(R.id.progressBar)

        // Each attribute falls back to the same default as its field. Recycling in finally
        // releases the TypedArray even if a read throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.PrireRoEditText, 0, 0).apply {
            try {
                text = getString(R.styleable.PrireRoEditText_android_text)
                hint = getString(R.styleable.PrireRoEditText_android_hint)
                iconRes = getResourceId(R.styleable.PrireRoEditText_android_icon, 0)
                textColor = getColor(R.styleable.PrireRoEditText_android_textColor, 0xDE000000.toInt())
                hintColor = getColor(R.styleable.PrireRoEditText_android_textColorHint, 0xFF9B9B9B.toInt())
                iconColor = getColor(R.styleable.PrireRoEditText_iconTint, 0xFF4A4A4A.toInt())
                dividerColor = getColor(R.styleable.PrireRoEditText_dividerColor, 0xFFE6E6E6.toInt())
                maxLines = getInt(R.styleable.PrireRoEditText_android_maxLines, 1)
                focusableInTouch = getBoolean(R.styleable.PrireRoEditText_android_focusableInTouchMode, true)
                imeOptions = getInt(R.styleable.PrireRoEditText_android_imeOptions, EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE)
                inputType = getInt(R.styleable.PrireRoEditText_android_inputType, InputType.TYPE_CLASS_TEXT)
                // The viewType integer is matched against Mode.value; a value with no match, such
                // as 5, leaves mode at EDIT_TEXT.
                if (hasValue(R.styleable.PrireRoEditText_viewType)) {
                    val index = getInt(R.styleable.PrireRoEditText_viewType, 0)
                    for (value in Mode.values()) {
                        if (index == value.value) {
                            mode = value
                            break
                        }
                    }
                }
            } finally {
                recycle()
            }
        }

        // Inside apply, unqualified hint, maxLines and similar names resolve to the
        // AutoCompleteTextView's own members. The outer fields need this@PrireRoEditText.
        editText.apply {
            // This runs before the TextWatcher is added, so the initial text fires no state
            // callback.
            setText(this@PrireRoEditText.text)
            hint = this@PrireRoEditText.hint
            setTextColor(textColor)
            setHintTextColor(hintColor)
            setMaxLines(this@PrireRoEditText.maxLines)
            isFocusableInTouchMode = focusableInTouch
            setImeOptions(this@PrireRoEditText.imeOptions)
            setInputType(this@PrireRoEditText.inputType)
        }
        // Same rule as setIconRes: zero hides the icon, and any other id shows it with the tint.
        if (iconRes != 0) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(iconRes)
            icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            icon.visibility = View.GONE
        }
        divider.setBackgroundColor(dividerColor)
        // Reports whether the typed text differs from the last text that was set
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // With baseline "ab", typing "abc" calls onModified once and "abcd" calls nothing.
                // Deleting back to "ab" calls onUnchanged. A null baseline counts as empty text.
                when (textState) {
                    TextState.UNCHANGED -> if (s.toString() != (text ?: "")) {
                        textState = TextState.MODIFIED
                        textStateListener?.onModified()
                    }
                    TextState.MODIFIED -> if (s.toString() == (text ?: "")) {
                        textState = TextState.UNCHANGED
                        textStateListener?.onUnchanged()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
        // Uses the field default, because init reads no attribute for the progress bar color.
        progressBar.indeterminateTintList = ColorStateList.valueOf(progressBarColor)

        // Only PICKER changes the container here; other modes keep whatever visibility the layout
        // gives it.
        if (mode == Mode.PICKER) {
            container.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces any previous listener.
     */
    fun setTextStateListener(listener: TextStateListener) {
        this.textStateListener = listener
    }

    // Drop-down suggestion methods, delegated to the inner AutoCompleteTextView
    fun setDropDownAnchor(id: Int) = editText.setDropDownAnchor(id)

    fun setAdapter(adapter: ArrayAdapter<out Any>?) = editText.setAdapter(adapter)

    /**
     * This is the number of typed characters the inner AutoCompleteTextView needs before it shows
     * suggestions.
     */
    fun setThreshold(threshold: Int) = editText.setThreshold(threshold)

    fun setOnItemClickListener(clickListener: AdapterView.OnItemClickListener) = editText.setOnItemClickListener(clickListener)

    /**
     * Takes a String, so it overloads View.setContentDescription(CharSequence) rather than
     * overriding it. A call with another CharSequence still sets the description on this outer
     * layout.
     */
    fun setContentDescription(contentDescription: String) {
        editText.contentDescription = contentDescription
    }

    /**
     * Takes View visibility constants; this can override the visibility that PICKER mode set in
     * init.
     */
    fun setContainerVisibility(visibility: Int) {
        container.visibility = visibility
    }

    interface TextStateListener {
        fun onModified()
        fun onUnchanged()
    }

    /**
     * Private, so callers see state only through the TextStateListener callbacks.
     */
    private enum class TextState {
        MODIFIED, UNCHANGED
    }

    /**
     * value is the integer that the viewType attribute carries, which init compares to pick the
     * mode.
     */
    enum class Mode(val value: Int) {
        EDIT_TEXT(0),
        SUGGESTIONS(1),
        PICKER(2),
    }
}
