/*
 * Declares the view contracts for activation screens. Form builds input fields at runtime, reads
 * their values back by id, and shows errors, success bundles, legal policies and notices HTML.
 * Tracking reports display and dismissal, and colorFor maps an index to a ColorStateList.
 */
package o

import android.content.res.ColorStateList
import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo

interface ActivationScreen {

    interface Form : ActivationContract.ActivationView {

        fun addTextInputField(
                fieldType: ActivationInfo.Field.FieldType,
                id: String,
                label: String,
                placeholder: String
        )

        fun getValueFromViewWithTag(id: String): String

        fun addSpinnerInputField(
                id: String,
                values: List<ActivationInfo.Value>,
                label: String
        )

        fun showActivationError()

        fun showActivationSuccess(bundle: Bundle)

        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        fun showNoticesHtml(html: String)
    }

    interface Tracking {

        fun trackShown()
        fun dismiss()
    }

    fun colorFor(nextIndex: Int): ColorStateList
}
