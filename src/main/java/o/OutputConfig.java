package o;

/**
 * Output option group of a DatadogConfigBuilder.
 */
public interface OutputConfig {
    /**
     * Builder part for OutputConfig; B is the builder type itself.
     */
    interface Builder<B> {
    }
}
