/*
 * Fills an activation list view with one button per page in the shared
 * BaseActivationPresenter.activationInfo, then shows the list title and description taken from the
 * first page. Each button carries its page type and zero-based position. A click hands both back
 * to openPage, so start must run first for positions to match pages.
 */
package o

import common.ActivationListPageContract.Presenter as ActivationClickListener
import common.ActivationListPageContract.View as ActivationListView
import com.prirero.android.models.ActivationInfo

/**
 * This view presenter will render in views by its initialisation prm ActivationListView
 */
class ActivationListPresenter private constructor (private val listView: ActivationListView, dependencies: SessionProvider) : BaseActivationPresenter(listView, dependencies),ActivationClickListener {

    constructor(listView: ActivationListView): this(listView, ServiceLocator.createSessionProvider())

    override fun start(){
        // Counter giving each button its index in pages, e.g. the third page gets 2; this is the
        // position later passed to onButtonClicked.
        var activationId = 0

        BaseActivationPresenter.activationInfo.pages.forEach { activation ->
            val buttonTitle = if (activation.activationButtonTitle != null && activation.activationButtonTitle.isNotBlank()) {
                translate(activation.activationButtonTitle)
            } else when (activation.type) {
                ActivationInfo.Type.AccountLogin.id -> translate("activation.account_login_screen.activation_button_title")
                ActivationInfo.Type.PublicLogin.id -> translate("activation.public_login_screen.activation_button_title")
                ActivationInfo.Type.Standard.id -> translate("activation.email_login_screen.activation_button_title")
                ActivationInfo.Type.ThirdPartyLogin.id -> translate("activation.tpl_login_screen.activation_button_title")
                ActivationInfo.Type.Sso.id -> translate("activation.sso_login_screen.activation_button_title")
                ActivationInfo.Type.StandardPlus.id -> translate("activation.event_login_screen.activation_button_title")
                else -> "NO SUCH ACTIVATION LABEL"
            }
            listView.addButton(
                buttonTitle,
                activation.type,
                activationId
            )
            activationId++
        }

        // Reads pages[0] directly, so pages must be non-empty; a null list title uses the default
        // key.
        listView.displayTitleText(translate(BaseActivationPresenter.activationInfo.pages[0].activationListTitle
            ?: "activation.activation_list_screen.activation_list_title"))

        listView.displayDescriptionText(translate(BaseActivationPresenter.activationInfo.pages[0].text))
    }

    override fun onButtonClicked(type: String, position: Int) {

        openPage(type, position)

    }
}
