package internal;

/** The test a {@link ListFilter} keeps items by. */
public interface BlockPredicate<T> {
    boolean test(T item);
}
