package o;

/**
 * A resource that is closed when its ResourceScope ends.
 */
public interface ManagedResource {
    void close();
}
