/*
 * Custom search field that inflates view_search_box and wires its button and text field to helper
 * listeners. The text watcher reads button and contrastHelper to tint the button as text changes.
 * Callers register an OnSearchListener, and notifySearch forwards to it from outside the instance.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.lpl.lpleventsv2.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper

class SearchBox : FrameLayout {

  /**
   * Internal so SearchBoxTextWatcher can choose the button tint from the current appearance.
   */
  internal val contrastHelper: ContrastModeHelper = ServiceLocator.getContrastModeHelper()
  lateinit var editText: EditText
  private var listener: OnSearchListener? = null
  /**
   * Set only by the constructor and read by the text watcher.
   */
  internal lateinit var button: ImageView
    private set

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    inflate(context, R.layout.view_search_box, this)

    editText = findViewById<View>(R.id.edit_text) as EditText
    button = findViewById<View>(R.id.button) as ImageView

    // Both helpers receive this instance, so they can reach the button, the contrast helper and
    // notifySearch.
    button.setOnClickListener(SearchBoxClickListener(this))
    editText.addTextChangedListener(SearchBoxTextWatcher(this))
  }

  fun setListener(listener: OnSearchListener?) {
    this.listener = listener
  }

  fun applyContrast(contrastHelper: ContrastModeHelper) {
    // In the Default appearance, the layout's own colours are left unchanged.
    if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
      val view = findViewById<View>(R.id.rootCL)

      view.background.setTint(contrastHelper[ContrastModeColor.Background2])
      editText.setTextColor(contrastHelper[ContrastModeColor.Foreground1])
    }
  }

  fun setButtonEnabled(enabled: Boolean) {
    // GONE frees the button's space, and turning off clickability stops clicks while it is hidden.
    button.visibility = if (enabled) View.VISIBLE else View.GONE
    button.isClickable = enabled
  }

  fun setHint(hint: String?) {
    editText.hint = hint
  }

  fun setText(text: String?) {
    editText.setText(text)
  }

  fun setEditTextContentDescription(contentDescription: String) {
    editText.contentDescription = contentDescription
  }

  fun setButtonContentDescription(contentDescription: String) {
    button.contentDescription = contentDescription
  }

  companion object {
    /**
     * Static so helper classes can reach the private listener, and nothing happens if none is set.
     */
    @JvmStatic
    fun notifySearch(searchBox: SearchBox) {
      searchBox.listener?.onSearch()
    }
  }

  interface OnSearchListener {
    fun onSearch()
  }
}
