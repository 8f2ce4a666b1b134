package o;

/**
 * The query a BaseObservable fetches entries for.
 */
public interface EntryQuery {
}
