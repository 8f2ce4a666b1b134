/*
 * Relays each result and bundle to the callback stored in a ResultCallbackHolder.
 */
package o;

import android.os.Bundle;

public final class ForwardingCallback implements ResultCallback {
    private ResultCallbackHolder holder;

    @Override
    public final void onResult(String str, Bundle bundle) {
        // The holder's callback is read on every call, so replacing it redirects later results.
        this.holder.callback.onResult(str, bundle);
    }

    public ForwardingCallback(ResultCallbackHolder holder) {
        this.holder = holder;
    }
}
