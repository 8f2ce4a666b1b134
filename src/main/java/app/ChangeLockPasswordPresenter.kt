/*
 * Checks a request to change the lock password and saves the new code. On creation it tells the
 * view whether the app lock is active and switches the view to PIN input when the event's lock
 * type is PIN. changePassword clears old errors and runs every check without stopping at the first
 * failure, so the view can show several field errors at once. It stores the new code only when no
 * check failed.
 */
package app

import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType
import o.AppLockManager
import o.ErrorEventSource
import o.LockSettings
import o.ServiceLocator

class ChangeLockPasswordPresenter(
    private val lockPasswordStore: ErrorEventSource,
    private val view: ChangeLockPasswordContract.View
) : ChangeLockPasswordContract.Presenter {

    private val lockState = AppLockManager.getInstance()
    private val resources = ServiceLocator.translator()
    init {
        when {
            lockState.isLockEnabled() -> view.onLockActive()
        }
        when (ServiceLocator.eventRepository().event.eventLockProperties?.let { LockType.fromValue(it.lockType) }) {
            LockType.PIN -> view.showPinInput()
            else -> Unit
        }
    }

    override fun changePassword(password: String, pin: String, pinRepeat: String) {
        var error = ""
        // The !! throws if the current event has no lock properties, so this should only be called
        // for events that have a lock.
        val lockProperties = ServiceLocator.eventRepository().event
            .eventLockProperties!!

        // When no record is stored, this yields null, which never equals password, so the
        // old-password check fails.
        val savedPin = lockPasswordStore.loadStoredErrorEvent()
            ?.lockPassword

        val minLength = lockProperties.minLength

        view.clearErrors()

        if (savedPin != password) { //Check if change pin is correct
            error = resources.translate("event_lock.error.old_password_wrong")
            view.showError(LockFieldType.OLD_PASSWORD, error)
        }

        if (pin.isEmpty()) { //Check if pin is empty
            error = resources.translate("event_lock.error.password_empty")
            view.showError(LockFieldType.PASSWORD, error)
        }

        if (pin != pinRepeat) { //Check if pin and pinRepeat is correct
            error = resources.translate("event_lock.error.password_different")
            view.showError(LockFieldType.CONFIRM_PASSWORD, error)
        }

        // Example: with minLength 4 and pin "12", this length error is shown on PASSWORD. An empty
        // pin raises both this error and the empty-pin error whenever minLength is above 0.
        if (pin.length < minLength) { //Check pin min length is correct
            error = resources.format("event_lock.error.password_length", minLength)
            view.showError(LockFieldType.PASSWORD, error)
        }

        if (pin == password) { //Check if old password and new password are the same
            error = resources.translate("event_lock.error.same_old_password")
            view.showError(LockFieldType.PASSWORD, error)
        }

        // error keeps only the last message set, but any failed check leaves it non-empty, and
        // that is all this test needs.
        if (error.isEmpty()) { //If error is empty save new password
            if (lockPasswordStore.storeErrorEvent(LockSettings(pin))) {
                view.onPasswordSaved()
                view.showMessage(resources.translate("event_lock.message.code_saved"))
            } else {                                                               //Save failed
                view.showMessage("ERROR!")
            }
        }
    }
}
