/*
 * A text view that, when built from XML attributes, replaces its android:text resource with the
 * text ye.a returns for that resource id; the single-argument constructor does no such lookup.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pspdfkit.internal.ye;

public class LocalizedTextView extends BaseTextView {
    public LocalizedTextView(Context context) {
        super(context);
    }

    public LocalizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLocalizedTextFromAttributes(context, attrs, 0);
    }

    public LocalizedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLocalizedTextFromAttributes(context, attrs, defStyle);
    }

    private void setLocalizedTextFromAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Skipped in the layout editor's edit mode and when no attributes are given.
        if (attrs != null && !isInEditMode()) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, new int[]{android.R.attr.text}, defStyle, 0);
            int resourceId = a.getResourceId(0, -1);
            // getResourceId returns the -1 default when the attribute is unset or not a resource
            // reference, so literal text is not replaced.
            if (resourceId >= 0) {
                setText(ye.a(context, resourceId, this));
            }
            a.recycle();
        }
    }
}
