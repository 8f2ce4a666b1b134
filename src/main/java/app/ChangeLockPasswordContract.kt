package app

import com.prirero.android.lock.data.LockFieldType

/** Changing the event's lock code: old code, new code and its confirmation. */
interface ChangeLockPasswordContract {

    interface View {
        fun onLockActive()
        fun showPinInput()
        fun clearErrors()
        fun showError(fieldType: LockFieldType, message: String)
        fun onPasswordSaved()
        fun showMessage(message: String)
    }

    interface Presenter {
        fun changePassword(password: String, pin: String, pinRepeat: String)
    }
}
