/*
 * Bridges a dialog button press to the monitor host, passing the stored message to its static
 * dialog-click handler.
 */
package o;

import android.content.DialogInterface;

public final class MonitorDialogClickListener implements DialogInterface.OnClickListener {
    private MonitorDialogHost monitor;
    private String message;

    public MonitorDialogClickListener(MonitorDialogHost monitor, String message) {
        this.monitor = monitor;
        this.message = message;
    }

    /**
     * The button index is ignored, so every button forwards the same monitor and message.
     */
    public final void onClick(DialogInterface dialog, int which) {
        MonitorDialogHost.handleDialogClick(this.monitor, this.message);
    }
}
