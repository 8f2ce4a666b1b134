/*
 * Touch listener that, when the shared touch state has a target, passes the state to a helper and
 * calls the state's controller with true. It returns false in every case, so the touch is never
 * consumed and normal view handling still runs.
 */
package o;

import android.view.MotionEvent;
import android.view.View;

import com.pspdfkit.internal.ce;

public final class NoOpNetworkInfoProvider implements View.OnTouchListener {
    private TouchState data;

    public NoOpNetworkInfoProvider(TouchState state) {
        this.data = state;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TouchState state = this.data;
        if (state.target != null) {
            ce.e(state);
            state.controller.a(true);
        }
        return false;
    }
}
