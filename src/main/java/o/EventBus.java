/*
 * Subscription contract: registers a Subscriber for events of a given class, either with an
 * Executor or without one.
 */
package o;

import java.util.concurrent.Executor;

public interface EventBus
{
    <T> void subscribe(final Class<T> p0, final Executor p1, final Subscriber<? super T> p2);
    
    <T> void subscribe(final Class<T> p0, final Subscriber<? super T> p1);
}
