package o

/** The app lock's fingerprint dialog. */
interface FingerprintContract {

    interface View : FingerprintDialogView.Host

    interface Presenter {
        fun onFingerprintRequested()
    }
}
