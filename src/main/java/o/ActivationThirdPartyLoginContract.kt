package o

/**
 * The third-party-login activation screen: its view is WeightFunction.ActivationView
 * (ActivationThirdPartyLoginFragment), its presenter ActivationThirdPartyLoginPresenter.
 */
interface ActivationThirdPartyLoginContract {

    interface Presenter : WeightFunction.ActivationPresenter {
        fun onContinueClicked()
        fun onPolicyCheckBoxClicked()
    }
}
