/*
 * Base subscriber that keeps at most one upstream subscription and asks it for unbounded demand.
 * Because onSubscribe is final, subclasses cannot change this handshake.
 */
package app;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public abstract class AbstractSubscriber<T> implements FlowSubscriber<T> {
    private UpstreamSubscription upstream;

    // Accepts only the first subscription; any later one is cancelled and reported.
    @Override
    public final void onSubscribe(UpstreamSubscription subscription) {
        boolean accepted;
        UpstreamSubscription current = this.upstream;
        Class<?> cls = getClass();
        ObjectChecks.requireNonNull(subscription, "next is null");
        if (current != null) {
            subscription.cancel();
            // A duplicate is reported against the concrete subclass only when the stored
            // subscription is not the shared CANCELLED marker.
            if (current != SubscriptionHelper.CANCELLED) {
                SubscriptionErrors.reportDoubleSubscription(cls);
            }
            accepted = false;
        } else {
            accepted = true;
        }
        if (accepted) {
            this.upstream = subscription;
            if (subscription != null) {
                // Long.MAX_VALUE asks for unbounded demand, so no later request calls are made
                // here.
                subscription.request(Long.MAX_VALUE);
            }
        }
    }
}
