package o;

/**
 * A resource that a ResourceAdapter acquires from its holder and releases; close() gives it up when
 * the release fails.
 */
public interface Resource {
    void release() throws Exception;

    void close();
}
