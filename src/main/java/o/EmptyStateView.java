/*
 * A vertical, centred LinearLayout that stays empty until it is first made visible. At that point
 * it takes its background colour from the theme attribute emptyStateBackground, falling back to
 * the empty_state_background colour resource, and inflates view_empty_state into itself. Later
 * visibility changes only pass through to the superclass, because the view then has children.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.lpl.lpleventsv2.R;

public class EmptyStateView extends LinearLayout {
    public EmptyStateView(Context context) {
        super(context);
    }

    public EmptyStateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EmptyStateView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void setVisibility(int i) {
        super.setVisibility(i);
        // The content is inflated lazily the first time the view is shown.
        if (i == 0 && getChildCount() == 0) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(new int[]{R.attr.emptyStateBackground});
            int color = obtainStyledAttributes.getColor(0, ContextCompat.getColor(getContext(), R.color.empty_state_background));
            // The TypedArray is recycled as soon as its single value has been read, so it must not
            // be used after this line.
            obtainStyledAttributes.recycle();
            setBackgroundColor(color);
            setGravity(Gravity.CENTER);
            setOrientation(LinearLayout.VERTICAL);
            // With attachToRoot set to true, the inflated views become direct children, which
            // makes getChildCount non-zero on every later call.
            LayoutInflater.from(getContext()).inflate(R.layout.view_empty_state, this, true);
        }
    }
}
