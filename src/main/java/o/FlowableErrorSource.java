/*
 * A source that signals one error to each subscriber, asking the supplier for a fresh Throwable on
 * every subscription.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class FlowableErrorSource<T> extends BaseSource<T> {
    private Callable<? extends Throwable> errorSupplier;

    public FlowableErrorSource(Callable<? extends Throwable> throwableSupplier) {
        this.errorSupplier = throwableSupplier;
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> subscriber) {
        Throwable error;
        try {
            // A null from the supplier makes requireNonNull throw, and that exception is caught
            // below and delivered as the error instead.
            error = ObjectHelper.requireNonNull(this.errorSupplier.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable thrown) {
            error = thrown;
            // Fatal errors are rethrown here rather than handed to the subscriber.
            Exceptions.throwIfFatal(error);
        }
        EmptyDisposable.error(error, subscriber);
    }
}
