/*
 * Releases the supplied keep-alive callback each time the bound view is clicked, whatever view is
 * passed in.
 */
package o;

import android.view.View;

public final class KeepAliveClickListener implements View.OnClickListener {
    private KeepAliveCallback callback;

    public KeepAliveClickListener(KeepAliveCallback keepAliveCallback) {
        this.callback = keepAliveCallback;
    }

    @Override
    public final void onClick(View view) {
        this.callback.release();
    }
}
