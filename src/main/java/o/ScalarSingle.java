/*
 * Sends a fixed value to each subscriber synchronously: EmptyDisposable.INSTANCE first, then
 * onSuccess with the stored value, which is never checked for null.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class ScalarSingle<T> extends SingleBase<T> {
    private T value;

    public ScalarSingle(T value) {
        this.value = value;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> singleObserver) {
        singleObserver.onSubscribe(EmptyDisposable.INSTANCE);
        singleObserver.onSuccess(this.value);
    }
}
