/*
 * Forwards each click on its view to the host's listener through onGridClicked.
 */
package o;

import android.view.View;

public final class GridClickListener implements View.OnClickListener {
    private GridClickHost started;
    @Override
    public final void onClick(View v) {
        started.listener.onGridClicked();
    }

    public GridClickListener(GridClickHost rApplicationStarted) {
        started = rApplicationStarted;
    }
}
