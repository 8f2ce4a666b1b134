/*
 * An image button that remembers the visibility last requested by callers separately from
 * visibility changes made internally.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class VisibilityImageButton extends ImageButton {

    public int requestedVisibility;

    public VisibilityImageButton(Context context) {
        this(context, null);
    }

    public VisibilityImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisibilityImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Seeded after super, which applies any inflated visibility attribute.
        requestedVisibility = getVisibility();
    }

    @Override
    public void setVisibility(int visibility) {
        setVisibilityInternal(visibility, /*fromUser=*/ true);
    }

    /**
     * Passing fromUser false changes the shown visibility but leaves requestedVisibility
     * untouched.
     */
    public final void setVisibilityInternal(int visibility, boolean fromUser) {
        super.setVisibility(visibility);
        if (fromUser) {
            requestedVisibility = visibility;
        }
    }
}
