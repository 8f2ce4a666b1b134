/*
 * Maybe that defers choosing its source to subscription time: each subscriber triggers a fresh
 * supplier call and is subscribed to the returned MaybeSource.
 */
package o;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class MaybeFromCallable<T> extends Maybe<T> {

    private Callable<? extends MaybeSource<? extends T>> supplier;

    public MaybeFromCallable(Callable<? extends MaybeSource<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> observer) {
        MaybeSource<? extends T> source;

        try {
            // A null source becomes a NullPointerException, handled below like any supplier error.
            source = ObjectHelper.requireNonNull(supplier.call(), "The maybeSupplier returned a null MaybeSource");
        } catch (Throwable ex) {
            // Fatal errors are rethrown; others reach the observer as an empty onSubscribe
            // followed by onError.
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }

        source.subscribe(observer);
    }
}
