package o

/** The app-lock unlock screen: code or fingerprint, attempts left, recovery e-mails. */
interface AppLockContract {

    interface View : ErrorEventMapper.ErrorView

    interface Presenter {
        fun sendRecoveryEmails(forced: Boolean)
        fun loadLockProperties()
        fun checkFingerprint()
        fun refreshState()
        fun checkPassword(password: String)
        fun checkRecoveryAvailability()
    }
}
