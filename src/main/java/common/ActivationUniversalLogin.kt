package common

import o.ActivationContract
import o.ActivationUniversalLoginContract

/**
 * The universal-login (rebrand) screen: its view is ActivationUniversalLoginContract.View
 * (ActivationUniversalLoginFragment), its presenter o.ActivationUniversalLoginPresenter.
 */
interface ActivationUniversalLogin {

    interface Presenter : ActivationUniversalLoginContract.Presenter {
        fun start()
        fun onButtonClicked()
        fun onValidate()
    }
}
