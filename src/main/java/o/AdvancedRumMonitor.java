package o;

/**
 * Monitor of user actions; MonitorClickListener calls handleClick(monitor, label).
 * The static form hands the call to the given instance.
 */
public interface AdvancedRumMonitor {
    void handleClick(String label);

    static void handleClick(AdvancedRumMonitor target, String label) {
        target.handleClick(label);
    }
}
