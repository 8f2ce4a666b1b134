package o

import android.os.Bundle
import android.view.Menu
import android.view.Window
import androidx.appcompat.view.menu.MenuPresenter

import com.prirero.android.legalrequirements.data.LegalRequirement

import java.util.ArrayList

/**
 * Concept which provides facilities to modify the toolbar for the host.
 */
interface ToolbarHost {

    /**
     * Set the provided menu as the toolbar's menu.
     */
    fun setMenu(menu: Menu, callback: MenuPresenter.Callback)

    /**
     * Adds language-menu actions to the activation callbacks. The language is passed as a string.
     */
    interface MenuActions : ActivationContract.ActivationCallbacks {

        fun onMessage(lang: String)

        fun onClear()

        fun onSelect(lang: String)
    }

    /**
     * One screen that serves both activation and password entry, plus success, error, policy and
     * notice display.
     */
    interface ActivationScreen : ActivationContract.ActivationView, ActivationContract.PasswordView {
        fun showActivationSuccess(bundle: Bundle)
        /**
         * Unlike showDialog, this dialog has only a positive button.
         */
        fun showErrorDialog(title: String,
                            message: String,
                            labelPositiveButton: String)

        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showNoticesHtml(html: String)
    }

    /**
     * Sets the title on the Activity window.
     */
    fun setWindowTitle(title: CharSequence)

    fun setMenuPrepared()

    /**
     * Sets the Activity window callback.
     */
    fun setWindowCallback(callback: Window.Callback)

    /**
     * Whether the complete title is showing.
     */
    fun isTitleShowing(): Boolean

    /**
     * Whether the toolbar icon is currently showing.
     */
    fun hasIcon(): Boolean

    /**
     * Whether the toolbar logo is currently showing.
     */
    fun hasLogo(): Boolean

    /**
     * Whether expanded action view is active.
     */
    fun hasExpandedActionView(): Boolean

    /**
     * Whether overflow menu is displayed.
     */
    fun hasOverflowMenu(): Boolean

    /**
     * The overload below inflates a specific menu resource.
     */
    fun inflateMenu()

    /**
     * Inflates a specific menu defined as a resource.
     */
    fun inflateMenu(resource: Int)
}
