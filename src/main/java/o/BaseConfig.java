package o;

/**
 * Base option group of a DatadogConfigBuilder.
 */
public interface BaseConfig {
    /**
     * Builder part for BaseConfig; B is the builder type itself.
     */
    interface Builder<B> {
    }
}
