/*
 * Tints the search box button after each edit: an idle colour when the field is empty, otherwise
 * an accent or contrast colour. Only afterTextChanged does any work.
 */
package o

import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import androidx.core.content.ContextCompat

class SearchBoxTextWatcher internal constructor(private val searchBox: SearchBox) : TextWatcher {
  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                 after: Int) {
  }

  // Tints the search button depending on whether a query has been entered
  override fun afterTextChanged(s: Editable?) {
    // Null and empty text both count as no query.
    if (s.isNullOrEmpty()) {
      searchBox.button.setColorFilter(ContextCompat.getColor(searchBox.context, R.color.search_button_idle), PorterDuff.Mode.SRC_ATOP)
    } else {
      // The Default appearance uses the accent_text resource, and other appearances use the
      // contrast helper's Foreground1 colour.
      searchBox.button.setColorFilter(if (searchBox.contrastHelper.appearance == ContrastModeHelper.Appearance.Default) {
        ContextCompat.getColor(searchBox.context, R.color.accent_text)
      } else {
        searchBox.contrastHelper[ContrastModeColor.Foreground1]
      }, PorterDuff.Mode.SRC_ATOP)
    }
  }
}
