package o;

/**
 * Host of a monitored dialog; MonitorDialogClickListener calls handleDialogClick(host, message).
 * The static form hands the call to the given instance.
 */
public interface MonitorDialogHost {
    void handleDialogClick(String message);

    static void handleDialogClick(MonitorDialogHost target, String message) {
        target.handleDialogClick(message);
    }
}
