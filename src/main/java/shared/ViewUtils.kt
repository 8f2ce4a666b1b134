package shared

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.content.Intent
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.AppEvents
import common.DisplayUtils
import o.ServiceLocator

/** View helpers of the event list. */
object ViewUtils {
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Calls onText with the field's text once it has not changed for delayMillis; returns the watcher added. */
    fun debounceTextChanges(editText: EditText, delayMillis: Long, onText: (String) -> Unit): TextWatcher {
        val handler = Handler(Looper.getMainLooper())
        var pending: Runnable? = null
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                pending?.let { handler.removeCallbacks(it) }
                val text = s?.toString() ?: ""
                pending = Runnable { onText(text) }.also { handler.postDelayed(it, delayMillis) }
            }
        }
        editText.addTextChangedListener(watcher)
        return watcher
    }

    /** dp to px on the screen's density (common.DisplayUtils), under the name the card elements call. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = DisplayUtils.dpToPx(dp)

    /**
     * Runs app-function URLs (e.g. spotme://runscript?{...}) on the screen shown: each one goes out as
     * the EXECUTE_PRIRERO_FUNCTION broadcast, as the side menu's rows send their targets.
     */
    @JvmStatic
    fun dispatchRunScripts(scripts: List<String>) {
        val broadcasts = LocalBroadcastManager.getInstance(ServiceLocator.context())
        scripts.forEach { broadcasts.sendBroadcast(Intent(AppEvents.EXECUTE_PRIRERO_FUNCTION).putExtra("target", it)) }
    }
}
