package o;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An edit field whose text ends in a separator and a suffix (SelectAllOnFocusListener selects up to it). */
public class SeparatorEditText extends AppCompatEditText {
    public String separator = "";

    public SeparatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
