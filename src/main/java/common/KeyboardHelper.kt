package common

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** The soft keyboard. */
object KeyboardHelper {

    /** Opens the soft keyboard on the view, which should have the focus. */
    @JvmStatic
    fun showKeyboard(context: Context?, view: View) {
        val manager = (context ?: return).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Closes the soft keyboard opened for the view. */
    @JvmStatic
    fun hideKeyboardFrom(context: Context, view: View?) {
        view ?: return
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Closes the soft keyboard of the activity's focused view, if any. */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        hideKeyboardFrom(activity, view)
    }
}
