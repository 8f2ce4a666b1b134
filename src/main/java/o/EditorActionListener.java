/*
 * Treats the IME Done action, or any event carrying the Enter key, as a submit and marks the
 * callback submitted.
 */
package o;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    private EditorSubmitCallback callback;

    public EditorActionListener(EditorSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        EditorSubmitCallback callback = this.callback;
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                return false;
            }
        }
        if (!callback.isSubmitted()) {
            callback.setSubmitted(true);
        }
        return true;
    }
}
