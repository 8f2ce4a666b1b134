package o;

/**
 * A tracked reference that cleans up after itself once it is enqueued.
 */
public interface TrackedReference {
    void cleanUp();
}
