/*
 * Function of one input that may throw the declared exception type.
 */
package app;

public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {
    TResult apply(TInput input) throws TException;
}
