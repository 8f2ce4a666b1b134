package app;

/**
 * get() returns an R and may throw any checked Exception to its caller.
 */
public interface ValueProvider<T1, T2, T3, T4, T5, T6, T7, R> {
  R get() throws Exception;
}
