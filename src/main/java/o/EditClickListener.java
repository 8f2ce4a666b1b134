/*
 * Sends a click on any view to the owner's listener as an edit request.
 */
package o;

import android.view.View;

public final class EditClickListener implements View.OnClickListener {
    private EditableItemView owner;

    public EditClickListener(EditableItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.listener.onEditClicked();
    }
}
