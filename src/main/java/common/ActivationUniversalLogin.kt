package common

import o.ActivationContract
import o.WorkManagerUtilsKt

/**
 * The universal-login (rebrand) screen: its view is WorkManagerUtilsKt.View
 * (ActivationUniversalLoginFragment), its presenter o.ActivationUniversalLoginPresenter.
 */
interface ActivationUniversalLogin {

    interface Presenter : WorkManagerUtilsKt.Presenter {
        fun start()
        fun onButtonClicked()
        fun onValidate()
    }
}
