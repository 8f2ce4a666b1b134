package common

import o.ActivationContract

/**
 * The public-login activation screen: its view is ActivationScreen.Form (ActivationPublicLoginFragment),
 * its presenter app.PublicLoginPresenter.
 */
interface ActivationPublicLoginContract {

    interface LoginPresenter : ActivationContract.ActivationPresenter {
        fun onViewReady()
        fun onButtonClicked()
        fun onTextChanged()
        fun onPolicyCheckBoxClicked()
    }
}
