package o;

/**
 * Runtime configuration.
 */
public final class RuntimeConfig {
    private RuntimeConfig() {
    }

    /**
     * Runtime options given to a ContextComponent.
     */
    public static final class Options {
    }
}
