package o;

import com.prirero.android.PrireRoActivity;

/**
 * Unlocks once the dialog reports dismissal; the activity argument is ignored.
 */
final class DismissListener implements LockDialog.Fragment.OnDismissListener {
    @Override
    public final void onDismiss(PrireRoActivity activity) {
        AppLockController.unlock();
    }
}
