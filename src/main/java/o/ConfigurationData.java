package o;

/**
 * Configuration data of a RemoteConfig.
 */
public interface ConfigurationData {
}
