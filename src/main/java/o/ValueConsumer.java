/*
 * Single-method callback that receives a value of type T.
 */
package o;

public interface ValueConsumer<T> {
    void accept(T value);
}
