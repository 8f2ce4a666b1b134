package common

import o.ActivationContract

/**
 * The "email sent" / PIN entry screen: its view is ByteArrayExtKt.PinScreen
 * (ActivationEmailSuccessFragment), its presenter o.EmailPinPresenter.
 */
interface ActivationEmailSuccessContract {

    interface Presenter : ActivationContract.ActivationPresenter {
        fun start()
        fun onViewCreated()
        fun onOpenEmailClicked()
        fun onResendClicked()
        fun onCodeEntered(digits: CharSequence)
        fun onResendCountDownFinished()
    }
}
