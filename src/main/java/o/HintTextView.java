/*
 * A text view that, when built from XML, resolves the text and hint resource IDs from its
 * attributes and sets them through `ye.a`.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pspdfkit.internal.ye;

public class HintTextView extends BaseTextView {
    public HintTextView(Context context) {
        super(context);
    }

    private void applyTextAttributes(Context context, AttributeSet attributeSet, int n) {
        if (attributeSet == null) {
            return;
        }
        // Index 0 of the result maps to `text` and index 1 to `hint`, following the order of this
        // array. `n` acts as the default style attribute.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, new int[]{android.R.attr.text, android.R.attr.hint}, n, 0);
        // `n` is reused to hold a resource ID. The default of -1 marks an attribute that is absent
        // or not a resource reference.
        n = typedArray.getResourceId(0, -1);
        if (n >= 0) {
            this.setText(ye.a(context, n, this));
        }
        if ((n = typedArray.getResourceId(1, -1)) >= 0) {
            this.setHint(ye.a(context, n, this));
        }
        // The `TypedArray` must be recycled after both reads.
        typedArray.recycle();
    }

    /**
     * Passes 0 as the default style attribute.
     */
    public HintTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.applyTextAttributes(context, attributeSet, 0);
    }

    public HintTextView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        this.applyTextAttributes(context, attributeSet, n);
    }
}
