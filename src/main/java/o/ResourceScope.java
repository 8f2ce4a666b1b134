package o;

/**
 * Scope of a ManagedResource: closing the scope closes the resource.
 */
public final class ResourceScope implements AutoCloseable {
    private final ManagedResource resource;

    public ResourceScope(ManagedResource resource) {
        this.resource = resource;
    }

    @Override
    public void close() {
        resource.close();
    }
}
