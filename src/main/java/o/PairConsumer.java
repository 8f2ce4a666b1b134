package o;

/** Accepts a pair of values. */
public interface PairConsumer<T, U> {
  /**
   * ResultCollector uses it with an A value first and a T second.
   */
  void apply(T eventType, U eventData);
}
