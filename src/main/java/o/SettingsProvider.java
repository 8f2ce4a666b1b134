package o;

/**
 * Provides settings; TelemetryConfig is one.
 */
public interface SettingsProvider {
}
