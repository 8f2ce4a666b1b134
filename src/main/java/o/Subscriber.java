package o;

/**
 * Single-method callback that accepts an Event carrying values of type T.
 */
public interface Subscriber<T>
{
    void accept(final Event<T> p0);
}
