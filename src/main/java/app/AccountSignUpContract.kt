package app

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement
import o.ActivationContract

/**
 * The account sign-up step (its screen is not in the tree): the view and presenter members that
 * AccountSignUpPresenter calls and implements.
 */
interface AccountSignUpContract {

    interface View : ActivationContract.ActivationView, ActivationContract.PasswordView {
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showNoticesHtml(html: String)
        fun showActivationSuccess(bundle: Bundle)
        fun showErrorDialog(title: String, message: String, buttonText: String)
    }

    interface Presenter : ActivationContract.ActivationPresenter {
        fun start()
        fun onInputChanged()
        fun onSignUpClicked()
        fun onPasswordChanged(password: String)
        fun onPasswordConfirmationChanged(confirmation: String)
        fun onLegalRequirementChanged(index: Int?)
    }
}
