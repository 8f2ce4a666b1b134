package o

import androidx.fragment.app.FragmentManager
import com.prirero.android.intents.ResetAppLockIntent
import com.prirero.android.lock.data.LockCommand

/** What the app lock offers the activity: show a lock screen, reset the code from an e-mail link. */
interface LockManagerApi {
    fun show(command: LockCommand, fragmentManager: FragmentManager?)
    fun isLockEnabled(): Boolean
    fun handleResetIntent(intent: ResetAppLockIntent, fm: FragmentManager?)
    fun setDismissListener(listener: LockEvents.Listener?)
    fun onLockDismissed()
}
