/*
 * A flowable that holds exactly one value, exposed both synchronously and to subscribers.
 */
package o;

import io.reactivex.internal.subscriptions.ScalarSubscription;

public final class ScalarFlowable<T>
extends BaseFlowable<T>
implements ScalarSupplier<T> {
    private final T value;

    public ScalarFlowable(T value) {
        this.value = value;
    }

    @Override
    public final T call() {
        return this.value;
    }

    @Override
    public final void subscribeActual(StreamSubscriber<? super T> subscriber) {
        // `ScalarSubscription` emits the value and then completes once demand is requested.
        subscriber.onSubscribe(new ScalarSubscription<T>(subscriber, this.value));
    }
}
