package o;

/**
 * Provides child indexes; SizedSource is one.
 */
public interface ChildIndexProvider {
}
