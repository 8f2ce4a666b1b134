package o;

/**
 * Dependency-injection contracts.
 */
public final class Injection {
    private Injection() {
    }

    /**
     * Hands out an instance of T on each get().
     */
    public interface Factory<T> {
        T get();
    }
}
