package o;

/**
 * Callback for inserted items.
 */
public interface InsertCallback {
}
