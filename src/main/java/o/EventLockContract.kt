package o

/** The event-lock unlock screen: the event's code or fingerprint, with a number of attempts. */
interface EventLockContract {

    interface View {
        fun showFingerprintDialogOnResume(useFingerprint: Boolean)
        fun disableFingerprintAuth()
        fun hideView()
        fun showEventList()
        fun showError(message: String)
    }

    interface Presenter {
        fun checkFingerprint()
        fun onPasswordEntered(password: String)
        fun loadAttempts()
    }
}
