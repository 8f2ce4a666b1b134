/*
 * Keeps an integer across focus changes: on gaining focus it stores the result of ce.a(context,
 * 16), and on losing focus it passes that stored value back to ce.a and then calls ce.c on this
 * view.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.pspdfkit.internal.ce;

public class FocusAwareView extends BaseView
{
    private int savedPadding;
    
    public FocusAwareView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        // Every constructor starts the saved value at 48, which is used if focus is lost before it
        // is ever gained.
        this.savedPadding = 48;
    }
    
    public FocusAwareView(final Context context, final AttributeSet set) {
        super(context, set);
        this.savedPadding = 48;
    }
    
    public FocusAwareView(final Context context) {
        super(context);
        this.savedPadding = 48;
    }
    
    @Override
    protected void onFocusChanged(final boolean b, final int n, final Rect rect) {
        super.onFocusChanged(b, n, rect);
        if (b) {
            this.savedPadding = ce.a(this.getContext(), 16);
        }
        else {
            ce.a(this.getContext(), this.savedPadding);
            ce.c(this);
        }
    }
}
