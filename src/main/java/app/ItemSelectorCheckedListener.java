/*
 * Forwards a compound button's checked state to an ItemSelector, passing true as the second
 * argument to setItemSelected on every change.
 */
package app;

import android.widget.CompoundButton;

public final class ItemSelectorCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private ItemSelector selector;

    public ItemSelectorCheckedListener(ItemSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.selector.setItemSelected(isChecked, true);
    }
}
