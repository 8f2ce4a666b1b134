/*
 * Sits between an upstream source and a downstream subscriber: it hands itself downstream as the
 * subscription, forwards request and cancel upstream, and uses done so downstream gets at most one
 * terminal signal. A FusedQueue upstream is kept so isEmpty and clear can delegate to it.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public abstract class DownstreamSubscriber<T, R> implements SourceSubscriber<T>, FusedQueue<R> {
    public final SignalSubscriber<? super R> downstream;
    public UpstreamSubscription upstream;
    public FusedQueue<T> queueSubscription;
    public boolean done;
    public int fusionMode;
    public DownstreamSubscriber(SignalSubscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(UpstreamSubscription s) {
        // validate accepts s only while no upstream is set yet.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            if (s instanceof FusedQueue) {
                this.queueSubscription = (FusedQueue)s;
            }
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable t) {
        // A second error after termination goes to ErrorHandler rather than downstream.
        if (this.done) {
            ErrorHandler.onError(t);
        } else {
            this.done = true;
            this.downstream.onError(t);
        }
    }

    protected final void fail(Throwable t) {
        FatalErrors.throwIfFatal(t);
        // Cancels upstream before reporting, so no more signals arrive after the error.
        this.upstream.cancel();
        this.onError(t);
    }

    @Override
    public void onComplete() {
        if (!this.done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }

    protected final int requestFusion(int mode) {
        FusedQueue<T> qs = this.queueSubscription;
        // Returns 0 without asking upstream when it is not fusable or mode has bit 4 set; a zero
        // reply leaves fusionMode unchanged.
        if (qs != null && (mode & 4) == 0) {
            int m = qs.requestFusionMode(mode);
            if (m != 0) {
                this.fusionMode = m;
            }

            return m;
        } else {
            return 0;
        }
    }
    @Override
    public final void request(long n) {
        this.upstream.request(n);
    }
    @Override
    public final void cancel() {
        this.upstream.cancel();
    }
    @Override
    public final boolean isEmpty() {
        return this.queueSubscription.isEmpty();
    }
    @Override
    public void clear() {
        this.queueSubscription.clear();
    }

    @Override
    public final boolean offer(R r) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
