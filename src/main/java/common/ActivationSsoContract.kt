package common

import o.ActivationContract

/**
 * The SSO activation screen: its view is ProgressTransformer.PolicyView (ActivationSsoFragment),
 * its presenter o.SsoActivationPresenter.
 */
interface ActivationSsoContract {

    interface ActivationSsoPresenter : ActivationContract.ActivationPresenter {
        fun start()
        fun onButtonClicked()
        fun onPolicyCheckBoxClicked()
    }
}
