package app;

/**
 * Receives the events of a stream.
 *
 * @param <T> the value type
 */
public interface StreamSubscriber<T> {

  /**
   * Receives the handle of the subscription.
   *
   * @param s the subscription handle
   */
  void onSubscribe(SubscriptionHandle s);

  /**
   * Receives the next item.
   *
   * @param t the element signaled
   */
  void onNext(T t);

  /**
   * Receives the error that ended the stream.
   *
   * @param t the throwable signaled
   */
  void onError(Throwable t);

  /**
   * Called when the stream has completed.
   */
  void onComplete();

}
