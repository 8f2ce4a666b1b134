/*
 * Text view that, when inflated from XML outside edit mode, replaces an android:text resource
 * reference with text produced by ye.a.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pspdfkit.internal.ye;

public class TextAttributeView extends BaseTextView {
    public TextAttributeView(Context context) {
        super(context);
    }

    private void applyTextAttribute(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs == null || this.isInEditMode()) return;
        int[] attrsArray = { android.R.attr.text };
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, attrsArray, defStyleAttr, 0);
        // getResourceId yields -1 when android:text is absent or is not a resource reference, so
        // those cases skip setText.
        int res = typedArray.getResourceId(0, -1);
        if (res >= 0) {
            this.setText(ye.a(context, res, this));
        }
        // recycle returns the TypedArray to the framework pool; it must not be used afterwards.
        typedArray.recycle();
    }

    public TextAttributeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyTextAttribute(context, attrs, 0);
    }
    public TextAttributeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyTextAttribute(context, attrs, defStyleAttr);
    }
}
