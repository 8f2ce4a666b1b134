package o;

/**
 * Deprecated interface whose only addition to PreferenceBase is the isEnabled query.
 */
@Deprecated
public interface Preference extends PreferenceBase {
    boolean isEnabled();
}
