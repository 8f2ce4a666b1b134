/*
 * Forwards every click to ActionMonitor.onClicked with the stored monitor, whichever view was
 * clicked.
 */
package o;

import android.view.View;

public final class WindowClickListener implements View.OnClickListener {
    private ActionMonitor monitor;

    public WindowClickListener(ActionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onClick(View view) {
        ActionMonitor.onClicked(this.monitor);
    }
}
