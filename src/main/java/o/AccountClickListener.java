package o;

import android.view.View;

import com.prirero.android.domain.db.dto.DBAccount;

/**
 * Forwards clicks to the controller with the view and account captured at construction.
 */
public final class AccountClickListener implements View.OnClickListener {

    private AccountListController owner;
    private View mView;
    private DBAccount mAccount;

    public AccountClickListener(AccountListController owner, View view, DBAccount account) {
        this.owner = owner;
        this.mView = view;
        this.mAccount = account;
    }

    @Override
    public final void onClick(View view) {
        // Passes the stored view, not the view that received the click.
        AccountListController.onAccountClicked(owner, mView, mAccount);
    }
}
