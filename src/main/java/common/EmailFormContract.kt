package common

import android.os.Bundle
import com.prirero.android.models.ActivationInfo
import o.ActivationContract

/**
 * The email activation form (ActivationEmailFormFragment, presenter app.EmailActivationFormPresenter).
 * The tree declares the same view as LoggingSyncListener.ActivationView, nested in a CameraX
 * interface that cannot be built; it is declared here for the form.
 */
interface EmailFormContract {

    interface FormView : ActivationContract.ActivationView {
        fun showActivationSuccess(bundle: Bundle)
        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String)
        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)
        fun getValueFromViewWithTag(id: String): String
    }

    interface Presenter : ActivationContract.ActivationPresenter {
        fun onViewCreated()
        fun onTextChanged()
        fun onButtonClicked()
    }
}
