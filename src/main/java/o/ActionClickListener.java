/*
 * Forwards every click on a view to ActionHandler.handleClick, passing the handler supplied at
 * construction.
 */
package o;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    private ActionHandler initInfo;

    public ActionClickListener(ActionHandler initInfo) {
        this.initInfo = initInfo;
    }

    @Override
    public final void onClick(View view) {
        ActionHandler.handleClick(this.initInfo);
    }
}
