package o;

/**
 * Binding contracts.
 */
public final class Bindings {
    private Bindings() {
    }

    /**
     * Hands out an instance of T on each get().
     */
    public interface InstanceFactory<T> {
        T get();
    }
}
