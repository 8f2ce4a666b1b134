/*
 * Plain mutable holder pairing a name and path with configuration data.
 */
package o;

public class RemoteConfig {
    public String name;
    public String path;
    public ConfigurationData configuration;
}
