package o;

/**
 * Exposes the InitAction that initializes a value of type R.
 */
public interface InitializeActionProvider<R> {
    InitAction<R> getInitializeAction();
}
