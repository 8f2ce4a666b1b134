package common

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** The soft keyboard (callers also name it KeyboardUtils). */
object KeyboardHelper {

    /** Opens the soft keyboard on the view, which should have the focus. */
    @JvmStatic
    fun showKeyboard(context: Context, view: View) {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
