package o

import com.prirero.android.lock.data.LockProperties

/** A source of lock properties; its listener receives them when they are known. */
interface LockPropertiesSource {
    interface Listener {
        fun onLockPropertiesReceived(lockProperties: LockProperties)
    }
}
