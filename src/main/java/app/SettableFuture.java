/*
 * A future whose result is supplied from outside: set, setException and setFuture are public
 * overrides that pass straight to BaseFuture, and the private constructor leaves create as the
 * only way to get one.
 */
package app;

public final class SettableFuture<V> extends BaseFuture<V> {
    public static <V> SettableFuture<V> create() {
        return new SettableFuture<V>();
    }

    @Override // app.BaseFuture
    public final boolean set(V value) {
        return super.set(value);
    }

    @Override // app.BaseFuture
    public final boolean setFuture(FutureResult<? extends V> future) {
        return super.setFuture(future);
    }

    @Override // app.BaseFuture
    public final boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    private SettableFuture() {
    }
}
