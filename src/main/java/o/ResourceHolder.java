package o;

/**
 * Holds a resource and hands it out (ResourceAdapter.acquireResource).
 */
public interface ResourceHolder {
    Resource acquire();
}
