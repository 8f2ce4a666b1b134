/*
 * Dismiss callback that marks the shared AppLock instance as unlocked when invoked.
 */
package o;

import com.prirero.android.PrireRoActivity;

final class DismissListener implements ErrorEventMapper.ErrorView.Dismisser {
    @Override
    public final void onDismiss(PrireRoActivity activity) {
        AppLock.getInstance().setUnlocked(true);
    }
}
