/*
 * Handler that calls onDelayFinished on its listener for any message it receives. DELAY_MILLIS
 * holds five seconds in milliseconds (5000).
 */
package o;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

final class DelayedCallbackHandler extends Handler
{
    protected static final long DELAY_MILLIS;
    /**
     * Held weakly so a queued message does not keep the listener reachable; once the listener is
     * collected, messages are ignored.
     */
    private WeakReference<DelayFinishedListener> callbackRef;
    
    public DelayedCallbackHandler(final DelayFinishedListener referent) {
        this.callbackRef = new WeakReference<DelayFinishedListener>(referent);
    }
    
    @Override
    public final void handleMessage(final Message message) {
        final DelayFinishedListener listener = this.callbackRef.get();
        if (listener != null) {
            listener.onDelayFinished();
        }
    }

    static {
        DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5L);
    }
}
