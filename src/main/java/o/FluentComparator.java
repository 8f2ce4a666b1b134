/*
 * Comparator base with factory and chaining helpers: naturalOrder returns the shared natural
 * ordering, from reuses a comparator that already is a FluentComparator and otherwise wraps it in
 * ComparatorOrdering, and reverse wraps this instance in ReverseOrdering.
 */
package o;

import com.google.common.collect.ComparatorOrdering;
import com.google.common.collect.NaturalOrdering;
import com.google.common.collect.ReverseOrdering;

import java.util.Comparator;

public abstract class FluentComparator<T> implements Comparator<T> {
 

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <C extends Comparable> FluentComparator<C> naturalOrder() {
    return (FluentComparator<C>) (FluentComparator) NaturalOrdering.INSTANCE;
  }

 

  public static <T> FluentComparator<T> from(Comparator<T> comparator) {
    return (comparator instanceof FluentComparator)
        ? (FluentComparator<T>) comparator
        : new ComparatorOrdering<T>(comparator);
  }

 

  @Override
  public abstract int compare(T left, T right);

 

  public <S extends T> FluentComparator<S> reverse() {
    return new ReverseOrdering<>(this);
  }
}
