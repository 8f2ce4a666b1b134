/*
 * Lets an emitter hand values to a receiver and check for cancellation, errors and completion.
 */
package app;

public interface EmissionDrain<T, U> {

    boolean isCancelled();

    int release(int count);

    Throwable getError();

    boolean isDone();

    void accept(Receiver<? super U> receiver, T value);
}
