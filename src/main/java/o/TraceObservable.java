/*
 * Turns a FlowSource into a completion signal: SourceObserver requests everything, drops each
 * element and forwards only completion or error. toFlow exposes the same source with elements
 * ignored, passed through ErrorHandler.decorate.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class TraceObservable<T> extends CompletionSource implements FlowConvertible<T> {
    private FlowSource<T> source;

    public TraceObservable(FlowSource<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(CompletionObserver cellular) {
        this.source.subscribe(new SourceObserver(cellular));
    }

    @Override
    public final FlowSource<T> toFlow() {
        // Each call builds a new wrapper around the same source.
        return ErrorHandler.decorate(new IgnoreElementsFlow(this.source));
    }

    static final class SourceObserver<T> implements SourceSubscriber<T>, DisposableHandle {
        private UpstreamSubscription upstream;
        private CompletionObserver downstream;

        SourceObserver(CompletionObserver actual) {
            this.downstream = actual;
        }
        @Override
        final public void onNext(T t) {
        }

        @Override
        final public void onSubscribe(UpstreamSubscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                // Downstream gets the disposable before the unbounded request, so it can dispose
                // before elements arrive.
                this.downstream.onSubscribe(this);
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        final public void onError(Throwable t) {
            // Marking CANCELLED on termination makes isDisposed report true afterwards.
            this.upstream = SubscriptionHelper.CANCELLED;
            this.downstream.onError(t);
        }

        @Override
        final public void onComplete() {
            this.upstream = SubscriptionHelper.CANCELLED;
            this.downstream.onComplete();
        }

        @Override
        final public void dispose() {
            // dispose needs onSubscribe to have set upstream; before that, upstream is still null.
            this.upstream.cancel();
            this.upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        final public boolean isDisposed() {
            return this.upstream == SubscriptionHelper.CANCELLED;
        }
    }
}
