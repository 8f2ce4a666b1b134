/*
 * Runs the app-lock setup screen on a two-field LockFormView. The screen has no logic of its own:
 * onViewCreated creates an AppLockSetupPresenter with the lock repository and calls start, and the
 * presenter then fills in the titles, hints and keyboard type through the View methods. Submit
 * passes both field texts to savePassword. The presenter answers with per-field errors, a toast,
 * or dismiss.
 */
package com.prirero.android.lock.app.set

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.ProgressState
import com.prirero.android.lock.LockFormView
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType
import common.AppLockSetupContract
import common.AppLockSetupPresenter
import o.ServiceLocator

/** The app-lock setup screen: the user chooses the app's lock code and confirms it. */
class SetLockFragment : DialogFragment(), AppLockSetupContract.View {

    lateinit var presenter: AppLockSetupContract.Presenter
    lateinit var form: LockFormView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close the dialog.
        isCancelable = false
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Field 0 holds the new code, field 1 its confirmation.
        form = LockFormView(requireContext(), 2)
        // Both texts are read at the moment of the tap.
        form.submit.setOnClickListener { presenter.savePassword(form.text(0), form.text(1)) }
        return form
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = AppLockSetupPresenter(ServiceLocator.lockRepository(), this)
        presenter.start()
    }

    override fun showSubtitleText(text: String) {
        form.subtitle.text = text
    }

    override fun showTitleText(text: String) {
        form.title.text = text
    }

    /**
     * A PIN gets a masked number keyboard; any other lock type gets masked text.
     */
    override fun showKeyboard(currentLockType: LockType) = form.useDigits(currentLockType == LockType.PIN)

    override fun showPasswordHint(nextScreenTitle: String) {
        form.inputs[0].hint = nextScreenTitle
    }

    override fun showPasswordConfirmHint(nextScreenTitle: String) {
        form.inputs[1].hint = nextScreenTitle
    }

    override fun showError(fieldType: LockFieldType, message: String?) {
        // CONFIRM_PASSWORD errors go under the second field and every other field type under the
        // first; a null message leaves the line empty.
        form.errors[if (fieldType == LockFieldType.CONFIRM_PASSWORD) 1 else 0].text = message
    }

    override fun clearErrors() = form.clearErrors()

    override fun showToastMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun dismiss(callback: ProgressState.LockView.CloseCallback?) {
        // Closes even after the state has been saved; the callback runs at once, without waiting
        // for the dialog to disappear.
        dismissAllowingStateLoss()
        callback?.onDismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SetLockFragment = SetLockFragment()
    }
}
