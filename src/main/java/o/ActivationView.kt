/*
 * Declares the contracts between activation screens and their presenters. The outer interface
 * covers request matching, reset, readiness checks, a pending task, a timeout and a byte buffer.
 * Nested interfaces extend ActivationContract types: a listener that takes input and signals
 * readiness, and the form, base and activation views that the presenter drives. Only signatures
 * are declared here, and implementations decide the behavior.
 */
package o

import android.os.Bundle
import com.prirero.android.domain.data.model.node.NodeInfo
import java.nio.ByteBuffer
import java.util.concurrent.Future
import kotlin.Any as ScreenRequest
import com.prirero.android.legalrequirements.data.LegalRequirement

interface ActivationView {
    /**
     * ScreenRequest is an import alias for kotlin.Any, so any object can be offered to canHandle.
     */
    public fun canHandle(request: ScreenRequest): Boolean

    public interface ActivationListener : ActivationContract.ActivationPresenter {
        public fun submitInput(value: String)

        public fun onReady()
    }

    public interface ActivationFormView : ActivationContract.ActivationView {
        public fun showNoticesHtml(html: String)

        public fun getEmailInputValue(): String

        public fun showErrorOnTextInputField(errorMessage: String)

        public fun showActivationSuccess(bundle: Bundle)

        public fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        public fun showActivationForm(bundle: Bundle)

        /**
         * The form view accepts null for its email hint and description. The hint method in
         * Activation below takes a non-null String.
         */
        public fun displayEmailInputHint(emailInputHint: String?)

        public fun displayEmailInputDescription(emailInputDescription: String?)
    }


    interface Base : ActivationContract.ActivationView {
        fun showTitle(title: String)
        fun showError(error: String)
        fun onRetry()
        fun onClose()
    }

    /**
     * This repeats showNoticesHtml, addPrireRoPolicies and getEmailInputValue from
     * ActivationFormView with the same signatures. It adds password input and an activation-plus
     * entry point.
     */
    interface Activation: ActivationContract.ActivationView {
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
    /**
     * Future<Void> signals completion only and carries no result value.
     */
    fun pendingTask(): Future<Void>
    fun setTimeout(millis: Long)
    fun buffer(): ByteBuffer
}
