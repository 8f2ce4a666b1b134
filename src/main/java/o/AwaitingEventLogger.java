/*
 * Logs an event through the delegate's connector with "clx" as first argument, then blocks the
 * caller until an "_ae" event comes back through onEvent or the timeout elapses. The latch field
 * links the two: logAndAwait creates it under the lock before logging and clears it afterwards,
 * while onEvent reads it without the lock.
 */
package o;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AwaitingEventLogger implements AnalyticsEventListener, EventLogger {

    private final Object lock = new Object();
    private final AnalyticsBridge delegate;
    private final int timeoutMillis;
    private final TimeUnit timeUnit;

    private CountDownLatch latch;

    public AwaitingEventLogger(AnalyticsBridge analyticsConnectorListenerDelegate, TimeUnit timeUnit) {
        this.delegate = analyticsConnectorListenerDelegate;
        // The timeout is fixed at 500 in whatever unit the caller passed, so TimeUnit.MILLISECONDS
        // gives half a second.
        this.timeoutMillis = 500;
        this.timeUnit = timeUnit;
    }

    @Override
    public final void logAndAwait(String name, Bundle params) {

        synchronized (lock) {

            DebugLog.instance();

            latch = new CountDownLatch(1);

            delegate.connector.logEvent("clx", name, params);

            DebugLog.instance();

            // Wait until the "_ae" event arrives or the timeout passes.
            try {

                if (latch.await(timeoutMillis, timeUnit)) {

                    DebugLog.instance();

                } else {

                    DebugLog.instance();

                }

            } catch (InterruptedException e) {

                DebugLog.instance();
                Thread.currentThread().interrupt();

            }

            latch = null;

        }

    }

    @Override

    public final void onEvent(String s, Bundle bundle) {

        // Read once into a local so a concurrent clear to null between the check and countDown
        // cannot break the call.
        CountDownLatch latch = this.latch;

        if (latch == null) {

            return;

        }

        if ("_ae".equals(s)) {

            latch.countDown();

        }

    }

}
