package o;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

final class DelayedCallbackHandler extends Handler
{
    protected static final long DELAY_MILLIS;
    /**
     * Weak reference, so queued messages do not keep the listener alive.
     */
    private WeakReference<NetworkInfo$Connectivity> callbackRef;
    
    public DelayedCallbackHandler(final NetworkInfo$Connectivity referent) {
        this.callbackRef = new WeakReference<NetworkInfo$Connectivity>(referent);
    }
    
    @Override
    public final void handleMessage(final Message message) {
        final NetworkInfo$Connectivity listener = this.callbackRef.get();
        // The message is dropped if the listener has already been collected.
        if (listener != null) {
            listener.onDelayFinished();
        }
    }

    static {
        // 5 seconds, i.e. 5000 ms.
        DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5L);
    }
}
