/*
 * Runs the password and fingerprint checks of an event lock screen. Remaining attempts are kept in
 * default shared preferences under eventLeftAttempts, where -1 means no count is stored.
 * loadAttempts must run before onPasswordEntered. A correct password turns off fingerprint use in
 * the stored record, clears the count and hides the view. The last wrong one removes the event's
 * secure entry, passes the event to the locked-event handler and shows the event list.
 */
package o

import android.preference.PreferenceManager
import app.MainApplication
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.launch

class EventLockPresenter(private val source: ErrorEventSource, private val event: PrireRoEvent, private val view: EventLockContract.View) : EventLockContract.Presenter {

    init {
        EventLockTracker.instance.read()
    }

    /**
     * Initialized after the init block above; throws if the event has no lock properties.
     */
    private val lockProperties = event.eventLockProperties!!
    /**
     * Stays 0 until loadAttempts runs, and a single wrong password from 0 already reaches the
     * lockout branch.
     */
    private var leftAttempts: Int = 0

    override fun checkFingerprint() {
        val userData = source.loadStoredErrorEvent()
        // The fingerprint dialog is offered only when the lock allows it and a stored record
        // exists, and it receives that record's useFingerprint flag.
        if (lockProperties.isFingerprintAllowed && userData != null) {
            view.showFingerprintDialogOnResume(userData.useFingerprint)
        } else {
            view.disableFingerprintAuth()
        }
    }

    override fun onPasswordEntered(password: String) {
        val userData = source.loadStoredErrorEvent()
        userData?.let {
            if (userData.lockPassword == password) {
                val current = source.loadStoredErrorEvent()
                if (current != null) {
                    current.useFingerprint = false
                    source.storeErrorEvent(current)
                }

                val prefs = PreferenceManager
                        .getDefaultSharedPreferences(MainApplication.currentInstance())
                prefs.edit()
                        .putInt("eventLeftAttempts", -1)
                        .apply()
                view.hideView()

                return
            } else {
                val prefs = PreferenceManager
                        .getDefaultSharedPreferences(MainApplication.currentInstance())
                prefs.edit()
                        .putInt("eventLeftAttempts", if (--leftAttempts <= 0) -1 else leftAttempts)
                        .apply()
                if (leftAttempts <= 0) {
                    // Removal, handler call and navigation run later in the shared scope; this
                    // method returns without waiting for them.
                    ServiceLocator.scope.launch {

                        val eventKey = source.eventKey(event)
                        val storage = ServiceLocator.securePreferences("event_lock_user_data_secure_preferences")
                        storage.edit()
                                .remove(eventKey)
                                .apply()

                        ServiceLocator.lockedEventHandler().handle(event)
                        view.showEventList()
                    }

                    return
                } else {
                    view.showError(ServiceLocator.translator().format("event_lock.error.password_wrong", leftAttempts))
                }
            }
        }
    }

    override fun loadAttempts() {
        val prefs = PreferenceManager
                .getDefaultSharedPreferences(MainApplication.currentInstance())
        leftAttempts = if(prefs.getInt("eventLeftAttempts", -1) == -1) {
            lockProperties.maxFailedAttempts
        } else {
            prefs.getInt("eventLeftAttempts", -1)
        }
    }

    // A runnable to wrap listener, tag, and items
    class Task private constructor() : Runnable {
        lateinit var listener: DebugCallback
        lateinit var tag: String
        lateinit var items: List<*>

        /**
         * The primary constructor is private, so this is the only way to create a Task from
         * outside the class, and it sets all three lateinit fields.
         */
        constructor(
            listener: DebugCallback,
            tag: String,
            items: List<*>
        ) : this() {
            this.listener = listener
            this.tag = tag
            this.items = items
        }

        override fun run() {
        }
    }
}
