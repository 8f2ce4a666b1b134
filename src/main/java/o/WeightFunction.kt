/*
 * Declares contracts only, with no behaviour: four numeric operations on Float values and Long
 * times, plus nested activation presenter and view interfaces. These extend the matching
 * ActivationContract interfaces, adding a start call and view methods for input fields, policies
 * and notices.
 */
package o

import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo

interface WeightFunction {
    fun scale(value: Float, factor: Float): Float
    fun evaluate(time: Long, value: Float): Float
    fun toTicks(value: Float): Long
    /**
     * Overloads the two-argument scale with an extra Long time argument.
     */
    fun scale(time: Long, value: Float, factor: Float): Float

    interface ActivationPresenter : ActivationContract.ActivationPresenter {

        fun start()
    }

    interface ActivationView : ActivationContract.ActivationView {

        fun showNoticesHtml(html: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun installEvent(activationCode: String)
        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, placeholder: String)
        fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String)
        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)
        fun getValueFromViewWithTag(id: String): String

    }
}
