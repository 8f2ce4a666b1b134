/*
 * Click listener that passes the stored target to ClickTarget.onClicked on every click, ignoring
 * which view was clicked.
 */
package app;
import o.ClickTarget;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener
{
    private ClickTarget target;
    
    public ClickForwarder(final ClickTarget target) {
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        ClickTarget.onClicked(this.target);
    }
}
