package activation

import o.ActivationContract
import o.MediaFormatSource

/**
 * The welcome (landing) screen: its view is the footer/app-image screen contract that the tree
 * declares as MediaFormatSource.FooterActions; its presenter is WelcomePresenter.
 */
interface WelcomeContract {

    interface View : MediaFormatSource.FooterActions

    interface Presenter : ActivationContract.ActivationPresenter {
        fun start()
        fun onContinueClicked()
        fun onLeftFooterClicked()
        fun onRightFooterClicked()
        fun onOpenSourceClicked()
        fun onUniversalLoginClicked()
        fun onScanClicked()
    }
}
