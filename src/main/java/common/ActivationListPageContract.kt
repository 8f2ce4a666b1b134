package common

import o.ActivationContract

/**
 * The activation list page (ActivationListPageFragment, presenter o.ActivationListPresenter): one
 * button per activation page.
 */
interface ActivationListPageContract {

    interface View : ActivationContract.ActivationView {
        fun addButton(label: String?, activationType: String, activationPageIndex: Int)
    }

    interface Presenter : ActivationContract.ActivationPresenter {
        fun start()
        fun onButtonClicked(activationType: String, activationPageIndex: Int)
    }
}
