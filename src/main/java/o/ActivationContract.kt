/*
 * Declares the contracts between the activation screens and their presenters and hosts. Pages are
 * listed by integer id, with a factory that builds the layout for one id. The presenter interfaces
 * carry screen setup, theming and login/PIN logging, and the email page adds its own input and
 * continue handling. A host gets flow events through the callbacks interface. Views expose
 * navigation to each login fragment, dialogs, button and progress state, texts and password
 * fields.
 */
package o

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner

import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty

import java.util.ArrayList

interface ActivationContract {

    val pages: List<Int>
    /**
     * Gives the view factory for one page id; the ids come as plain integers like the entries of
     * pages.
     */
    fun viewFactory(pageId: Int): ViewFactory<LayoutItem>

    /** What every activation presenter offers its screen (BaseActivationPresenter implements it). */
    interface ActivationPresenter {
        fun onLoaded()
        fun clearPasswordScores()
        fun applyTheme()
        fun onEventCode(eventCode: String)
        // reason is nullable, so a login can be logged without a reason code.
        fun logLogin(type: ActivationInfo.Type, state: LoginProperty.State, reason: Int?)
        fun logPinActivation(type: ActivationInfo.Type, state: LoginProperty.State, reason: Int?)
    }

    /** The email entry page's presenter (o.ActivationPagePresenter; its view is ActivationView.ActivationFormView). */
    interface Presenter : ActivationPresenter {
        fun start()
        fun onEmailChanged()
        fun onContinueClicked()
        fun onEmailTextChanged(emailText: String)
    }

    interface ActivationCallbacks {
        fun onContinue()
        fun onCancel()
        fun onLoad()
        fun onEmailEntered(email: String)
        /**
         * cmsEventId is optional; onSubmit takes the same three values.
         */
        fun onActivationResult(type: ActivationInfo.Type, result: LoginProperty.State, cmsEventId: Int?)
        fun onSubmit(info: ActivationInfo.Type, result: LoginProperty.State, cmsEventId: Int?)
    }

    interface ActivationView {
        fun getLifecycleOwner(): LifecycleOwner

        /** The screen's presenter (BaseActivationPresenter attaches itself), for its dialogs' answers. */
        fun attachPresenter(presenter: ActivationPresenter) {}

        fun showActivationAccountLoginLandingFragment()
        fun showActivationPublicLoginFragment()
        fun showActivationEventLoginFragment()
        fun showActivationEmailLoginFragment()
        fun showActivationUniversalLoginFragment()
        fun showActivationSsoFragment()
        fun showActivationThirdPartyLoginFragment()
        fun showActivationListPageFragment()
        fun showActivationWithScanFragment()

        /**
         * bundle may be null when the fragment needs no arguments; the two flags choose between
         * pushing onto the back stack and clearing it first.
         */
        fun showFragment(id: Int, bundle: Bundle?, addToBackStack: Boolean, clearBackStack: Boolean)

        /**
         * Takes a java.util.ArrayList rather than a Kotlin List, so callers must pass that
         * concrete type.
         */
        fun showEventPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>)

        fun showEventListFragment(email: String)

        fun showNoInternetDialog()

        /**
         * i18nKey is nullable, so an error can be shown from its code alone.
         */
        fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?)

        fun showToastMessage(message: String)

        fun disableButton()

        fun enableButton()

        fun hideButton()

        fun showButton()

        fun hideProgressBar()

        fun showProgressBar()

        fun setButtonColor(buttonColor: Int)

        fun setButtonFontColor(buttonFontColor: Int)

        fun displayButtonText(text: String)

        fun displayTitleText(title: String)

        fun displayDescriptionText(description: String)

        /**
         * additionalArg is passed through untyped; its meaning is up to the view and presenter
         * that use it.
         */
        fun showDialog(title: String,
                       message: String,
                       positiveButtonLabel: String,
                       negativeButtonLabel: String,
                       additionalArg: Any?)
    }

    interface PasswordView {
        fun displayPasswordInputHint(passwordInputHint: String)
        fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String)
        fun getPasswordInputValue(): String
        fun getPasswordConfirmationInputValue(): String
        /**
         * colorCode is passed as an Int next to the text, so the description shows both together.
         */
        fun displayPasswordDescription(description: String, colorCode: Int)
        fun displayPasswordConfirmNotMatch(message: String)
        fun displayPasswordConfirmMatch(message: String)
    }
}
