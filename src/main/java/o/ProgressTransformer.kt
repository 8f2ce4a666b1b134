/*
 * Declares a float-to-float progress mapping. It nests an activation view that shows policies, an
 * activation URL and notice HTML, plus a click-handling presenter.
 */
package o

import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList

interface ProgressTransformer {
    fun transform(progress: Float): Float

    interface PolicyView : ActivationContract.ActivationView {
        fun addPrireRoPolicies(policies: ArrayList<LegalRequirement>)
        fun openActivationUrl(url: String?)
        fun showNoticesHtml(html: String)
    }

    interface Action : ActivationContract.ActivationPresenter {
        fun onClick()
    }
}
