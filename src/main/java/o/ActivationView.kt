package o

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement

interface ActivationView : BaseContract {
    public fun canHandle(request: ScreenRequest): Boolean

    public interface ActivationListener : MvpContract.Presenter {
        public fun submitInput(value: String)

        public fun onReady()
    }

    /**
     * The presenter pushes the hint, description, notices and errors into this view, and reads the
     * typed email back through getEmailInputValue.
     */
    public interface ActivationFormView : MvpContract.View {
        public fun showNoticesHtml(html: String)

        public fun getEmailInputValue(): String

        public fun showErrorOnTextInputField(errorMessage: String)

        public fun showActivationSuccess(bundle: Bundle)

        public fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        public fun showActivationForm(bundle: Bundle)

        public fun displayEmailInputHint(emailInputHint: String)

        public fun displayEmailInputDescription(emailInputDescription: String)
    }
}
