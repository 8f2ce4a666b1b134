package o;

/**
 * Fragment lifecycle callbacks passed to RumOkHttpUploaderV2.decrement.
 */
public interface AndroidXFragmentLifecycleCallbacks {
}
