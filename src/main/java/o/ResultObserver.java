package o;

/**
 * The outcome of work that Observables.subscribe runs: onSuccess when it is done, onError when it fails.
 */
public abstract class ResultObserver {
    public abstract void onError(Throwable t);

    public abstract void onSuccess(Object o);
}
