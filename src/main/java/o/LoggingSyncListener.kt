package o

import android.os.Bundle
import androidx.camera.core.impl.Config
import com.prirero.android.models.ActivationInfo

/**
 * A [Config] whose options can be set, together with the activation screen's view and presenter contracts.
 */
interface LoggingSyncListener : Config {

    /**
     * Stores [value] under [option] with the given [priority].
     */
    fun <ValueT> putOption(
        option: Config.Option<ValueT>,
        priority: Config.OptionPriority,
        value: ValueT
    )

    /**
     * Stores [value] under [option].
     */
    fun <ValueT> putOption(
        option: Config.Option<ValueT>,
        value: ValueT
    )

    /**
     * Input fields are added at runtime, each under an id, and read back through
     * getValueFromViewWithTag.
     */
    interface ActivationView : BaseContract.BaseView {

        // Success details travel to the view as a Bundle.
        fun showActivationSuccess(
            bundle: Bundle
        )

        fun addTextInputField(
            fieldType: ActivationInfo.Field.FieldType,
            id: String,
            label: String,
            placeholder: String
        )

        fun addSpinnerInputField(
            id: String,
            values: List<ActivationInfo.Value>,
            label: String
        )

        // Takes an id passed to addTextInputField or addSpinnerInputField.
        fun getValueFromViewWithTag(id: String): String

    }

    interface ActivationPresenter : BaseContract.BasePresenter {

        fun onActivationSubmitted()

    }

}
