/*
 * Runnable that detaches the host's text watcher from an edit text.
 */
package o;

import android.widget.EditText;

final class TextWatcherRemover implements Runnable {
    private EditText editText;
    private TextWatcherHost glow;

    TextWatcherRemover(TextWatcherHost host, EditText editText) {
        this.glow = host;
        this.editText = editText;
    }

    public final void run() {
        // The host's watcher field is read when run is called, not when this object is built.
        this.editText.removeTextChangedListener(this.glow.textWatcher);
    }
}
