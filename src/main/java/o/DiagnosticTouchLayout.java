/*
 * Opens the diagnostics screen when the user does three quick two-finger taps anywhere inside this
 * layout. The layout intercepts touches before its children do and passes them to TouchListener.
 * TouchListener counts taps in tapCount, and ResetHandler sets the count back to zero 200 ms after
 * the latest tap. On the third tap, if the shared DiagnosticsState is not yet enabled, a sign-in
 * dialog is shown and a matched password comes back through onPasswordMatched. If it is already
 * enabled, DiagnosticsActivity starts directly. The gesture is ignored while the top back-stack
 * entry is named in navigationIds.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.ui.elements.DiagnosticSignInDialogFragment;

import java.util.Arrays;
import java.util.List;

public class DiagnosticTouchLayout extends FrameLayout implements DiagnosticSignInDialogFragment.PasswordMatchedListener {
    private TouchListener touchListener = new TouchListener();
    protected Handler handler = new ResetHandler();
    /**
     * This field is static, so the enabled flag is shared by every instance of this layout and
     * outlives any single one.
     */
    protected static final DiagnosticsState deviceType = DiagnosticsState.instance;
    /**
     * Counts the two-finger taps seen so far. It only ever takes the values 0, 1 or 2 before the
     * gesture fires.
     */
    protected int tapCount = 0;
    private List<String> navigationIds = Arrays.asList("nav_document", "nav_slide");

    public DiagnosticTouchLayout(Context context) {
        super(context);
    }

    public DiagnosticTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiagnosticTouchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The root view is passed, so the context checks look at the root view's context.
        // Returning true makes this layout take over the gesture from its children, which then
        // receive ACTION_CANCEL.
        if (this.touchListener.onTouch(getRootView(), ev)) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public final void onPasswordMatched(Context context) {
        // The flag is enabled before the activity starts, so any later third tap skips the dialog
        // and opens diagnostics straight away.
        deviceType.setEnabled(true);
        context.startActivity(new Intent(context, DiagnosticsActivity.class));
    }

    public final class ResetHandler extends Handler {
        private DiagnosticTouchLayout layout;

        protected ResetHandler() {
            layout = DiagnosticTouchLayout.this;
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 0 is queued 200 ms after each counted tap, so it only fires when no new tap
            // arrives within that window.
            layout.tapCount = 0;
        }
    }

    public final class TouchListener implements View.OnTouchListener {
        private DiagnosticTouchLayout layout;

        protected TouchListener() {
            layout = DiagnosticTouchLayout.this;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            int pointerCount = event.getPointerCount();

            // ACTION_POINTER_UP with two pointers means one finger is lifting while two are down,
            // which is how a two-finger tap ends. Every other event falls through and returns
            // false.
            if (action == MotionEvent.ACTION_POINTER_UP && pointerCount == 2) {
                // ignore while viewing document slides
                if (v.getContext() instanceof PrireRoActivity) {
                    FragmentManager fm = ((PrireRoActivity) v.getContext()).getSupportFragmentManager();
                    String topFragment = "";
                    int backStackSize;
                    if (fm.getBackStackEntryCount() != 0) {
                        backStackSize = fm.getBackStackEntryCount();
                    } else {
                        backStackSize = 0;
                    }
                    if (backStackSize > 0) {
                        int i;
                        if (fm.getBackStackEntryCount() != 0) {
                            i = fm.getBackStackEntryCount();
                        } else {
                            i = 0;
                        }
                        // The entry at count minus one is the most recently pushed one. An entry
                        // with a null name never matches navigationIds.
                        topFragment = fm.getBackStackEntryAt(i - 1).getName();

                        if (navigationIds.contains(topFragment)) {
                            return false;
                        }
                    }
                }

                // For example, taps at 0, 150 and 300 ms raise the count to 1, then 2, and the
                // third tap sees 2 and fires. A gap longer than 200 ms resets the count, and
                // counting starts again.
                if (layout.tapCount == 2) {
                    // third tap: ask for sign-in, or open diagnostics when already enabled
                    DiagnosticsState diagnostics = deviceType;
                    if (!diagnostics.isEnabled()) {
                        DiagnosticTouchLayout layout = DiagnosticTouchLayout.this;
                        // Requires the layout's context to be a PrireRoActivity, without the check
                        // used above.
                        FragmentManager fm = ((PrireRoActivity) layout.getContext()).getSupportFragmentManager();
                        FragmentTransaction sftmgr = fm.beginTransaction();
                        // Any earlier dialog with the same tag is removed in the same transaction,
                        // so repeated gestures never stack two dialogs.
                        Fragment prev = fm.findFragmentByTag("diagnostic_sign_in_dialog");
                        if (prev != null) {
                            sftmgr.remove(prev);
                        }
                        // This layout is handed to the dialog as its PasswordMatchedListener.
                        DiagnosticSignInDialogFragment newFragment = DiagnosticSignInDialogFragment.newInstance(layout);
                        newFragment.show(sftmgr, "diagnostic_sign_in_dialog");
                    } else {
                        layout.getContext().startActivity(new Intent(layout.getContext(), DiagnosticsActivity.class));
                    }

                    // tapCount is not cleared here. The reset queued by the second tap is still
                    // pending and clears it.
                    return true;
                }

                layout.tapCount++;
                // The pending reset is dropped before a new one is queued, so the 200 ms window
                // always restarts from the latest tap.
                layout.handler.removeMessages(0);
                layout.handler.sendEmptyMessageDelayed(0, 200);
                return true;
            }

            return false;
        }
    }
}
