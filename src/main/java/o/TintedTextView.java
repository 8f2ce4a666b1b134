/*
 * Text view that applies one tint color, taken from its styled attributes, to its compound
 * drawables during construction.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lpl.lpleventsv2.R;

public class TintedTextView extends AppCompatTextView {

    public TintedTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TintedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TintedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The TypedArray must be recycled once reading is done, as happens at the end of init.
        final TypedArray config = context.obtainStyledAttributes(attrs, R.styleable.TintedTextView, defStyleAttr, 0);
        if (config.hasValue(R.styleable.TintedTextView_tint)) {
            // the tint color is read from attribute index 0
            int color = config.getColor(0, 0);
            // Only drawables present in the relative start, top, end and bottom slots are tinted.
            // Each one is mutated first so the tint does not spread to other users of the same
            // drawable state.
            for (Drawable drawable : getCompoundDrawablesRelative()) {
                if (drawable != null) {
                    DrawableCompat.setTint(DrawableCompat.wrap(drawable.mutate()), color);
                }
            }
        }

        config.recycle();
    }
}
