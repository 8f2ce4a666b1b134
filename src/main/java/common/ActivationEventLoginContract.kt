package common

import o.ActivationContract

/**
 * The event-login screen (email and event code): its view is o.ActivationView.Activation
 * (ActivationEventLoginFragment), its presenter app.ActivationPagePresenter.
 */
interface ActivationEventLoginContract {

    interface Presenter : ActivationContract.ActivationPresenter {
        fun onViewCreated()
        fun onLoginClicked()
        fun onEmailChanged(text: String)
        fun onPasswordChanged(text: String)
        fun onPolicyCheckBoxClicked()
        fun onReopenConfirmed()
    }
}
