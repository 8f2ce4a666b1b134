package o;

/**
 * Thread option group of a DatadogConfigBuilder.
 */
public interface ThreadConfig {
}
