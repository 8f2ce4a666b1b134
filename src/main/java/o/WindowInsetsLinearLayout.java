/*
 * LinearLayout that lets an OnFitSystemWindowsListener observe the system window insets passed to
 * fitSystemWindows, then keeps the platform's default inset handling.
 */
package o;
import androidx.appcompat.widget.FitWindowsViewGroup;
import androidx.appcompat.widget.FitWindowsViewGroup.OnFitSystemWindowsListener;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class WindowInsetsLinearLayout extends LinearLayout implements FitWindowsViewGroup {
    private OnFitSystemWindowsListener listener;

    public WindowInsetsLinearLayout(Context context) {
        super(context);
    }

    public WindowInsetsLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setOnFitSystemWindowsListener(OnFitSystemWindowsListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean fitSystemWindows(Rect rect) {
        OnFitSystemWindowsListener listener = this.listener;
        if (listener != null) {
            // The listener sees the rect before super.fitSystemWindows applies it, and its
            // presence never changes the value returned to the framework.
            listener.onFitSystemWindows(rect);
        }
        return super.fitSystemWindows(rect);
    }
}
