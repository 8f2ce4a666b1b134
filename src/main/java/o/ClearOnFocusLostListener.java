/*
 * Clears the recipient entry field of the shared RecipientsState whenever the watched view loses
 * focus; gaining focus leaves the typed text untouched.
 */
package o;

import android.view.View;

public final class ClearOnFocusLostListener implements View.OnFocusChangeListener {
    private RecipientsState state;

    public ClearOnFocusLostListener(RecipientsState recipientsState) {
        this.state = recipientsState;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        RecipientsState recipientsState = this.state;
        if (!z) {
            recipientsState.host.recipientField.setText("");
        }
    }
}
