package o;

/**
 * Event option group of a DatadogConfigBuilder.
 */
public interface EventConfig {
}
