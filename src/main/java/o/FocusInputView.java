/*
 * Tracks focus changes on an input view. When focus is gained, it keeps the int that ce.a returns
 * when called with the context and 16. When focus is lost, it passes that saved int back to ce.a
 * and then calls ce.c on this view.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.pspdfkit.internal.ce;

public class FocusInputView extends BaseInputView {
    /**
     * Holds what ce.a returned on the latest focus gain. If focus is lost before any gain, 48 is
     * what gets passed back.
     */
    private int savedMode = 48;

    public FocusInputView(Context context) {
        super(context);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            this.savedMode = ce.a(getContext(), 16);
        } else {
            ce.a(getContext(), this.savedMode);
            ce.c(this);
        }
    }

    public FocusInputView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FocusInputView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
