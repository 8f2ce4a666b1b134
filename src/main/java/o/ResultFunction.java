package o;

/**
 * Turns the collected value of type A into a result of type R.
 */
public interface ResultFunction<A, R> {
}
