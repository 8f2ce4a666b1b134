package common

import app.ProgressState

/** The app-lock setup screen: the user chooses the lock code and confirms it. */
interface AppLockSetupContract {

    interface View : ProgressState.LockView

    interface Presenter {
        fun start()
        fun savePassword(password: String, confirmation: String)
    }
}
