package o;

/**
 * The action that initializes a value of type R.
 */
public interface InitAction<R> {
}
