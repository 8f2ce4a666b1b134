package o;

/**
 * Base of the Preference contract.
 */
public interface PreferenceBase {
}
