package o;

/**
 * Schema of a DatabaseStore.
 */
public interface DatabaseSchema {
}
