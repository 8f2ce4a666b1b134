/*
 * Removes a recipient chip when it is clicked: the recipient moves from the selected list back to
 * the available list, and the chip leaves the recipient field's container.
 */
package o;

import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.models.Recipient;

public final class RecipientChipClickListener implements View.OnClickListener {
    private ViewGroup container;
    private RecipientsState state;

    public RecipientChipClickListener(RecipientsState recipientsState, ViewGroup viewGroup) {
        this.state = recipientsState;
        this.container = viewGroup;
    }

    @Override
    public final void onClick(View view) {
        RecipientsState recipientsState = this.state;
        ViewGroup viewGroup = this.container;
        // The handler ignores the clicked view and uses the container given at construction, whose
        // tag must hold a Recipient or the cast fails.
        Recipient recipient = (Recipient) viewGroup.getTag();
        recipientsState.selected.remove(recipient);
        recipientsState.available.add(recipient);
        recipientsState.host.recipientField.getContainer().removeView(viewGroup);
    }
}
