package o;

/**
 * Session option group of a DatadogConfigBuilder.
 */
public interface SessionConfig {
    /**
     * Builder part for SessionConfig; B is the builder type itself.
     */
    interface Builder<B> {
    }
}
