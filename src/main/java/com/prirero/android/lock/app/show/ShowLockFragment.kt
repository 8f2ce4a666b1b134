/*
 * Shows a non-cancelable full-screen dialog that hands the user's input to an AppLockPresenter and
 * renders whatever the presenter sends back through the AppLockContract.View methods. The form is
 * built in onCreateView, but the presenter is created only in onViewCreated. onViewCreated then
 * loads the lock properties and checks recovery availability, and each resume refreshes the state.
 * The click listeners read the presenter at tap time, so they depend on that order.
 */
package com.prirero.android.lock.app.show

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.prirero.android.PrireRoActivity
import com.prirero.android.lock.LockFormView
import o.AppLockContract
import o.AppLockPresenter
import o.ErrorEventMapper

/**
 * The app-lock screen: the user enters the app's lock code; wrong codes count down the attempts
 * and the last one sends the recovery e-mails.
 */
class ShowLockFragment : DialogFragment(), AppLockContract.View {

    lateinit var presenter: AppLockContract.Presenter
    lateinit var form: LockFormView
    private var fingerprintOnResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps don't close the lock; only dismiss(callback) removes it.
        isCancelable = false
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        form = LockFormView(requireContext(), 1)
        // Only index 0 of the form's text, inputs and errors is used on this screen.
        form.submit.setOnClickListener { presenter.checkPassword(form.text(0)) }
        form.secondary.visibility = View.VISIBLE
        form.secondary.setOnClickListener { presenter.sendRecoveryEmails(false) }
        return form
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = AppLockPresenter(this)
        presenter.loadLockProperties()
        // The presenter may call the view methods during these calls, which works because the form
        // already exists by now.
        presenter.checkRecoveryAvailability()
    }

    override fun onResume() {
        super.onResume()
        presenter.refreshState()
    }

    override fun showError(errorMessage: String) {
        form.errors[0].text = errorMessage
    }

    override fun showAlertText(text: String) {
        form.message.text = text
    }

    override fun showForgotPasswordText(text: String) {
        form.secondary.text = text
    }

    override fun showEditCodeText(text: String) {
        form.subtitle.text = text
    }

    override fun showFingerprintText(text: String) {
        form.title.text = text
    }

    override fun showFingerprintDialogOnResume(state: Boolean) {
        fingerprintOnResume = state
    }

    override fun showPasswordHint(text: String) {
        form.inputs[0].hint = text
    }

    override fun clearError() = form.clearErrors()

    override fun dismiss(callback: ErrorEventMapper.ErrorView.Dismisser) {
        // The host is taken before dismissing so the callback still gets it after the fragment
        // detaches; a host that isn't a PrireRoActivity gets no callback, but the dialog is still
        // dismissed.
        val activity = activity as? PrireRoActivity
        dismissAllowingStateLoss()
        if (activity != null) callback.onDismiss(activity)
    }

    override fun setToolbarMenuResetMode() {
        form.submit.visibility = View.GONE
    }

    override fun hidePasswordField() {
        form.inputs[0].visibility = View.GONE
    }

    override fun disableRecoverPassword() {
        form.secondary.visibility = View.GONE
    }

    override fun disableFingerprintAuth() {
        fingerprintOnResume = false
    }

    override fun disableTouchListener() {
        form.inputs[0].isEnabled = false
    }

    override fun showToastMessage(message: String) {
        // The reset mail's answer arrives on OkHttp's thread.
        val activity = activity ?: return
        // From a background thread runOnUiThread posts the toast, and on the UI thread it runs at
        // once; using the captured activity means the toast doesn't need the fragment to stay
        // attached.
        activity.runOnUiThread { Toast.makeText(activity, message, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ShowLockFragment = ShowLockFragment()
    }
}
