package o

import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.legalrequirements.data.LegalRequirement

import java.nio.ByteBuffer
import java.util.ArrayList

/**
 * Nested interfaces are not inherited, so implementing ActivationView requires only the members
 * below.
 */
interface ActivationView {

    interface Base : ViewContract.BaseView {
        fun showTitle(title: String)
        fun showError(error: String)
        fun onRetry()
        fun onClose()
    }

    /**
     * Extends ScreenView rather than Base, so it does not get showTitle, showError, onRetry or
     * onClose.
     */
    interface Activation: ViewContract.ScreenView {
        fun activateWithActivationPlus(activationCode: String, activationPlus: NodeInfo.ActivationPlus)
        fun showNoticesHtml(html: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun getEmailInputValue(): String
        fun getPasswordInputValue(): String
        fun displayPasswordInputHint(passwordInputHint: String)
        fun displayEmailInputHint(emailInputHint: String)
        fun showReopenEventDialog(activationCode: String, title: String, message: String)
    }

    fun reset()
    fun hasData(): Boolean
    fun isReady(): Boolean
    fun pendingTask(): PendingTask<Void>
    fun setTimeout(millis: Long)
    fun buffer(): ByteBuffer
}
