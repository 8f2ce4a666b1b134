/*
 * Callback contract that receives a subscription, then values, then an error or a completion.
 */
package app;

import org.reactivestreams.Subscription;
public interface Subscriber<T> {
    void onSubscribe(Subscription subscription);

    void onNext(T value);

    void onError(Throwable error);

    void onComplete();
}
