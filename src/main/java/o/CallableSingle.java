/*
 * Runs the callable synchronously on subscription and sends its value or error to one single
 * observer. A no-op disposable is handed over first, and disposal is checked before the call and
 * again before delivery, so a disposed observer receives nothing.
 */
package o;

import io.reactivex.disposables.RunnableDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;

public final class CallableSingle<T> extends SingleBase<T> {
    private Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> singleObserver) {
        Runnable runnable = Functions.EMPTY_RUNNABLE;
        ObjectHelper.requireNonNull(runnable, "run is null");
        RunnableDisposable runnableDisposable = new RunnableDisposable(runnable);
        singleObserver.onSubscribe(runnableDisposable);
        if (!runnableDisposable.isDisposed()) {
            try {
                T call = ObjectHelper.requireNonNull(this.callable.call(), "The callable returned a null value");
                if (!runnableDisposable.isDisposed()) {
                    singleObserver.onSuccess(call);
                }
            } catch (Throwable error) {
                // Every thrown error reaches ErrorReporter.onError first; after disposal it goes
                // to StreamSubscriber.onError instead of the observer.
                ErrorReporter.onError(error);
                if (!runnableDisposable.isDisposed()) {
                    singleObserver.onError(error);
                } else {
                    StreamSubscriber.onError(error);
                }
            }
        }
    }
}
