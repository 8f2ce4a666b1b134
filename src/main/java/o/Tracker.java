package o;

/**
 * What a ListProvider builds its list for.
 */
public interface Tracker {
}
