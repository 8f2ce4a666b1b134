package o;

import android.widget.TextView;

/**
 * What a click handed to a text view does (TextViewClickListener hands the click on another view to
 * its text view): the text view performs the click, running its own listener.
 */
public final class TextViewActions {
    private TextViewActions() {
    }

    public static boolean handleClick(TextView textView) {
        return textView.performClick();
    }
}
