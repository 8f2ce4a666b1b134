/*
 * Holds one shared Single, reachable only through INSTANCE because the constructor is private,
 * whose subscribers wait forever without success or error.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class NeverSingle extends BaseSingle<Object> {
    public static final BaseSingle<Object> INSTANCE = new NeverSingle();

    private NeverSingle() {}

    @Override
    public final void subscribeActual(SingleResultObserver<? super Object> observer) {
        // Never emits; the observer only receives a disposable
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}
