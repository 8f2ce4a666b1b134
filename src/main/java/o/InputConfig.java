package o;

/**
 * Input option group of a DatadogConfigBuilder.
 */
public interface InputConfig {
}
