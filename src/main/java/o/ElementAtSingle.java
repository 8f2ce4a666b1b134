/*
 * Emits the element at a zero-based position of an observable source as a single value. If the
 * source completes too early, it emits the default value, or a NoSuchElementException when that
 * default is null. The observer counts items, disposes upstream once the target arrives, and uses
 * a done flag to ignore later signals.
 */
package o;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;

public final class ElementAtSingle<T> extends BaseSingle<T> implements ObservableFusion<T> {
    private T defaultValue;
    private long index;
    private BaseObservableSource<T> source;

    public ElementAtSingle(BaseObservableSource<T> source, long index, T defaultValue) {
        this.source = source;
        this.index = index;
        this.defaultValue = defaultValue;
    }

    @Override
    public final void subscribeActual(SingleResultObserver<? super T> observer) {
        // Each subscription gets its own observer, so counts are never shared between subscribers.
        this.source.subscribe(new ElementAtObserver<>(observer, this.index, this.defaultValue));
    }

    @Override
    public final Observable<T> fuseToObservable() {
        return StreamSubscriber.wrap(new ElementAtObservable(this.source, this.index, this.defaultValue, true));
    }

    static final class ElementAtObserver<T> implements StreamObserver<T>, DisposableHandle {
        private T defaultValue;
        private SingleResultObserver<? super T> downstream;
        private long index;
        private long count;
        private boolean done;
        /**
         * Set only by onSubscribe; dispose and isDisposed need it, so they must not be called
         * before subscription.
         */
        private DisposableHandle upstream;

        ElementAtObserver(SingleResultObserver<? super T> downstream, long index, T defaultValue) {
            this.downstream = downstream;
            this.index = index;
            this.defaultValue = defaultValue;
        }

        @Override
        public final void onSubscribe(DisposableHandle disposable) {
            // validate rejects a second onSubscribe when upstream is already set, so downstream is
            // only told about this observer once.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onNext(T t) {
            if (!this.done) {
                long j = this.count;
                // count holds how many items were skipped so far. With index 2 and items a, b, c,
                // count reads 0 then 1, and c arrives with count 2, so c is emitted.
                if (j == this.index) {
                    this.done = true;
                    // Upstream is disposed before onSuccess so no further items are requested
                    // after the result.
                    this.upstream.dispose();
                    this.downstream.onSuccess(t);
                    return;
                }
                this.count = j + 1;
            }
        }

        @Override
        public final void onError(Throwable th) {
            if (this.done) {
                // Errors after a result or earlier terminal event cannot reach downstream, so they
                // go to the global error handler.
                StreamSubscriber.reportError(th);
                return;
            }
            this.done = true;
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            if (!this.done) {
                this.done = true;
                T t = this.defaultValue;
                // A source with fewer than index + 1 items ends here. Example: index 5 on a
                // three-item source falls back to the default.
                if (t != null) {
                    this.downstream.onSuccess(t);
                } else {
                    this.downstream.onError(new NoSuchElementException());
                }
            }
        }
    }
}
