/*
 * Handles touches on a dialog's window and passes those outside the content area on to the dialog.
 * The content bounds come from the android.R.id.content view, shifted by the left and top of the
 * rect given at construction. Touches inside are left unconsumed. Touches outside are copied,
 * adjusted and sent to Dialog.onTouchEvent, whose result is returned.
 */
package o;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogTouchListener implements View.OnTouchListener
{
    private final Dialog dialog;
    private final int offsetLeft;
    private final int offsetTop;
    private final int touchSlop;
    
    public DialogTouchListener(final Dialog dialog, final Rect rect) {
        this.dialog = dialog;
        this.offsetLeft = rect.left;
        this.offsetTop = rect.top;
        // The window touch slop is read once here and used only to place rewritten events on older
        // API levels.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }
    
    @Override
    public final boolean onTouch(final View view, MotionEvent obtain) {
        final View viewById = view.findViewById(android.R.id.content);
        // The content view's bounds are shifted by the stored offsets; e.g. offsetLeft 10 and a
        // content view at left 5, width 200 give x from 15 to 215.
        final int n = this.offsetLeft + viewById.getLeft();
        final int n2 = viewById.getWidth() + n;
        final int n3 = this.offsetTop + viewById.getTop();
        final int n4 = viewById.getHeight() + n3;
        if (new RectF((float)n, (float)n3, (float)n2, (float)n4).contains(obtain.getX(), obtain.getY())) {
            return false;
        }
        // A copy is changed so that the original event passed to the view is not altered.
        obtain = MotionEvent.obtain(obtain);
        if (obtain.getAction() == MotionEvent.ACTION_UP) {
            obtain.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // On these levels the earlier change to ACTION_OUTSIDE is replaced by ACTION_DOWN; e.g. a
        // slop of 16 places the event at (-17, -17).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Report the touch as a down event just outside the window bounds
            obtain.setAction(MotionEvent.ACTION_DOWN);
            obtain.setLocation(-this.touchSlop - 1.0f, -this.touchSlop - 1.0f);
        }
        // The click is reported to the view before the event goes to the dialog.
        view.performClick();
        return this.dialog.onTouchEvent(obtain);
    }
}
