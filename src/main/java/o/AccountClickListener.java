package o;

import android.view.View;

import com.prirero.android.domain.db.dto.DBAccount;

/**
 * Forwards clicks to the accounts dialog (its delete confirmation) with the view and account captured at construction.
 */
public final class AccountClickListener implements View.OnClickListener {

    private AccountsDialog owner;
    private View mView;
    private DBAccount mAccount;

    public AccountClickListener(AccountsDialog owner, View view, DBAccount account) {
        this.owner = owner;
        this.mView = view;
        this.mAccount = account;
    }

    @Override
    public final void onClick(View view) {
        // Passes the stored view, not the view that received the click.
        AccountsDialog.showDeleteConfirmation(owner, mView, mAccount);
    }
}
