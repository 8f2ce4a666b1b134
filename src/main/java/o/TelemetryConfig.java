/*
 * Adds a default overlay text and a default for whether it repeats to the settings.
 */
package o;

public interface TelemetryConfig extends SettingsProvider {
    String getDefaultOverlayText();

    boolean getDefaultRepeatOverlayTextSetting();
}
