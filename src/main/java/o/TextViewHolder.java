package o;

import android.widget.TextView;

/**
 * Holds the TextView that a TextPreDrawListener slides in.
 */
public class TextViewHolder {
    public TextView textView;
}
