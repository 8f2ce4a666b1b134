package o;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view with a default text, shown while the view has no text of its own (TrackingConsentView
 * gives its consent text).
 */
public class DefaultTextView extends AppCompatTextView {
    public DefaultTextView(Context context, String defaultText) {
        super(context);
        showDefault(defaultText);
    }

    public DefaultTextView(Context context, AttributeSet attrs, String defaultText) {
        super(context, attrs);
        showDefault(defaultText);
    }

    public DefaultTextView(Context context, AttributeSet attrs, int defStyleAttr, String defaultText) {
        super(context, attrs, defStyleAttr);
        showDefault(defaultText);
    }

    private void showDefault(String defaultText) {
        if (getText().length() == 0) {
            setText(defaultText);
        }
    }
}
