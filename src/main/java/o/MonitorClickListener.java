/*
 * Forwards each click on the view it is attached to to AdvancedRumMonitor.handleClick, with the
 * monitor and label fixed at construction.
 */
package o;

import android.view.View;

public final class MonitorClickListener implements View.OnClickListener {
    public MonitorClickListener(AdvancedRumMonitor monitor, String label) {
        this.monitor = monitor;
        this.label = label;
    }

    private AdvancedRumMonitor monitor;
    private String label;

    @Override
    public final void onClick(View v) {
        AdvancedRumMonitor.handleClick(this.monitor, this.label);
    }
}
