/*
 * A FrameLayout that lets one optional listener observe system-window insets before the default
 * fitting runs, then returns the default result unchanged.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FitSystemWindowsFrameLayout extends FrameLayout implements FitWindowsContainer {
    public FitSystemWindowsFrameLayout(Context context) {
        super(context);
    }

    public FitSystemWindowsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Single slot: setting a new listener replaces the old one, and null turns forwarding off.
     */
    private FitWindowsContainer.FitListener fitListener;

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (fitListener != null) {
            fitListener.onFitSystemWindows(insets);
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public void setOnFitSystemWindowsListener(FitWindowsContainer.FitListener listener) {
        fitListener = listener;
    }
}
