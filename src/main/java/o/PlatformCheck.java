package o;

/**
 * Marks a platform check such as LegacyApiCheck.
 */
public interface PlatformCheck {
}
