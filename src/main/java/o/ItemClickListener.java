/*
 * Click listener that forwards each click to the static ClickTarget.handler, passing the target
 * given at construction.
 */
package o;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    private ClickTarget target;

    public ItemClickListener(ClickTarget target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        ClickTarget.handler.onClicked(target);
    }

}
