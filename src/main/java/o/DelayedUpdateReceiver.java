/*
 * Records when an update last finished and schedules one delayed message so that the next update
 * waits until DelayedCallbackHandler.DELAY_MILLIS after that moment. Subclasses call
 * markUpdateAsDone after updating and shouldDelayUpdate to decide whether to wait.
 */
package o;

import android.os.Handler;
import android.os.SystemClock;

import com.prirero.android.appreload.BaseAppReloadReceiver;

public abstract class DelayedUpdateReceiver extends BaseAppReloadReceiver implements DelayFinishedListener {
    private Handler delayHandler;
    private long lastUpdateTime;

    public void issueUpdateDelay() {
        // At most one pending message with code 0 is kept, so repeated calls inside the window do
        // not stack up.
        if (!getDelayHandler().hasMessages(0)) {
            getDelayHandler().sendEmptyMessageDelayed(0, getDelayFromNow());
        }
    }

    protected boolean shouldDelayUpdate() {
        return SystemClock.uptimeMillis() <= getEndOfDelayInterval();
    }

    protected void markUpdateAsDone() {
        this.lastUpdateTime = SystemClock.uptimeMillis();
    }

    private long getDelayFromNow() {
        long uptimeMillis = SystemClock.uptimeMillis();
        // Clamped at zero: with the last update at 1000 and a 500 ms window, now=1200 gives 300
        // and now=1600 gives 0.
        return Math.max(getEndOfDelayInterval(), uptimeMillis) - uptimeMillis;
    }

    private long getEndOfDelayInterval() {
        return this.lastUpdateTime + DelayedCallbackHandler.DELAY_MILLIS;
    }

    private Handler getDelayHandler() {
        // Created lazily on first use and bound to this receiver.
        if (this.delayHandler == null) {
            this.delayHandler = new DelayedCallbackHandler(this);
        }
        return this.delayHandler;
    }
}
