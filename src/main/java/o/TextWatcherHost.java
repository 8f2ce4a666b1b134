package o;

import android.text.TextWatcher;

/**
 * Holds the text watcher that a TextWatcherRemover takes off its EditText.
 */
public class TextWatcherHost {
    public TextWatcher textWatcher;
}
