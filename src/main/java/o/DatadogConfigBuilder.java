/*
 * Joins six config interfaces into one type; its Builder merges all their builders, each typed to
 * itself, and build returns the joined type.
 */
package o;

public interface DatadogConfigBuilder extends BaseConfig, SessionConfig, OutputConfig, InputConfig, ThreadConfig, EventConfig {
    interface Builder extends BaseConfig.Builder<Builder>, SessionConfig.Builder<Builder>, OutputConfig.Builder<Builder>, InputConfigBuilder<Builder>, ThreadConfigBuilder<Builder>, EventConfigBuilder<Builder> {
        DatadogConfigBuilder build();
    }
}
