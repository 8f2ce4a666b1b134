package o;

/**
 * The one shared-state object that ViewPool's companion creates together with the pool (the pool's
 * companion touches INSTANCE, nothing reads more of it).
 */
public final class SharedState {
    public static final SharedState INSTANCE = new SharedState();

    private SharedState() {
    }
}
