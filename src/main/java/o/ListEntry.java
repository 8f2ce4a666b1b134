package o;

/**
 * An entry that a BaseObservable fetches.
 */
public interface ListEntry {
}
