package o;

/**
 * Monitors actions; WindowClickListener calls onClicked(monitor).
 * The static form hands the call to the given instance.
 */
public interface ActionMonitor {
    void onClicked();

    static void onClicked(ActionMonitor target) {
        target.onClicked();
    }
}
