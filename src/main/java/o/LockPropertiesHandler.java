/*
 * Reacts to received lock properties by showing the lock screen when locking is enabled, allowed
 * now, and the stored lock time calls for it.
 */
package o;

import androidx.fragment.app.FragmentManager;

import com.prirero.android.lock.data.LockCommand;
import com.prirero.android.lock.data.LockProperties;

public final class LockPropertiesHandler implements LockPropertiesSource.Listener {
    private AppLockManager lockController;
    private FragmentManager fragmentManager;

    public LockPropertiesHandler(AppLockManager controller, FragmentManager manager) {
        this.lockController = controller;
        this.fragmentManager = manager;
    }

    @Override
    public final void onLockPropertiesReceived(LockProperties lockProperties) {
        if (this.lockController.isLockEnabled() && AppLockManager.canShowLock()) {
            long lockTime = TimestampStore.getLong("appLockTime");
            // The expiration is converted from minutes to milliseconds. With expiration 5, the
            // limit is 300000, so a stored 300001 shows the lock and 300000 does not. A stored -1
            // always shows it.
            if (lockTime == -1 || lockTime > this.lockController.getLockProperties().getExpirationTime() * 60000) {
                this.lockController.show(LockCommand.SHOW_LOCK, this.fragmentManager);
            }
        }
    }
}
