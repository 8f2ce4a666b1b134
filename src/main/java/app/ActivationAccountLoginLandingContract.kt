package app

import o.ActivationContract

/**
 * The account-login landing screen: its view is CamcorderProfileProvider.ActivationView
 * (ActivationAccountLoginLandingFragment), its presenter AccountLoginPresenter.
 */
interface ActivationAccountLoginLandingContract {

    interface ActivationAccountLoginLandingPresenter : ActivationContract.ActivationPresenter {
        fun onCreateView()
        fun onButtonClicked()
        fun onLoginManuallyClicked()
    }
}
