/*
 * Base class for observables of R built on an upstream source of T.
 */
package o;

public abstract class StackOperator<T, R> extends BaseObservable<R> {
    public final UpstreamSource<T> stack;

    public StackOperator(UpstreamSource<T> stack) {
        this.stack = stack;
    }
}
