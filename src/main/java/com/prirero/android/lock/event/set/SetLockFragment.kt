/*
 * Lets the user pick the event's lock code in a non-cancelable two-field dialog: the first field
 * holds the code and the second its confirmation. The title, subtitle and digit-only input come
 * from the event's lock properties when there are any. A submit runs saveCode, which validates
 * both texts and shows each error in the slot of its field. Only on a clean pass does it store the
 * code as LockSettings, show a toast and dismiss.
 */
package com.prirero.android.lock.event.set

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.prirero.android.lock.LockFormView
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType
import o.ActionEventSource
import o.ErrorEventSource
import o.LockSettings
import o.ServiceLocator

/**
 * Asks the user to choose the event's lock code (entered twice) when the event is locked and no
 * code is stored yet; the code is stored for the event through ErrorEventSource.
 */
class SetLockFragment : DialogFragment(), ActionEventSource.FormView {

    lateinit var form: LockFormView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        form = LockFormView(requireContext(), 2)
        val properties = ServiceLocator.eventRepository().event.eventLockProperties
        if (properties != null) {
            form.title.text = properties.lockTitle
            form.subtitle.text = properties.lockSubtitle
            form.useDigits(LockType.fromValue(properties.lockType) == LockType.PIN)
        }
        form.submit.setOnClickListener { saveCode(form.text(0), form.text(1)) }
        return form
    }

    /** Every failing check shows its error; the code is stored only when none failed. */
    fun saveCode(code: String, confirmation: String) {
        val translator = ServiceLocator.translator()
        // Without lock properties the minimum is 0, so the length check can't fail.
        val minLength = ServiceLocator.eventRepository().event.eventLockProperties?.minLength ?: 0
        clearErrors()
        var failed = false
        // The checks are independent: with code "", confirmation "12" and minLength 4 all three
        // fail. Slot 1 shows the mismatch, and slot 0 ends with the length message, which
        // overwrites the empty-code one.
        if (code.isEmpty()) {
            failed = true
            showError(LockFieldType.PASSWORD, translator.translate("event_lock.error.password_empty"))
        }
        if (code != confirmation) {
            failed = true
            showError(LockFieldType.CONFIRM_PASSWORD, translator.translate("event_lock.error.password_different"))
        }
        if (code.length < minLength) {
            failed = true
            showError(LockFieldType.PASSWORD, translator.format("event_lock.error.password_length", minLength))
        }
        // storeErrorEvent runs only when no check failed; if it returns false the dialog stays
        // open and shows no message.
        if (!failed && ErrorEventSource.storeErrorEvent(LockSettings(code))) {
            showToastMessage(translator.translate("event_lock.message.code_saved"))
            hideView()
        }
    }

    override fun showError(item: LockFieldType, errorCode: String) {
        // PASSWORD and OLD_PASSWORD share slot 0; only CONFIRM_PASSWORD goes to slot 1.
        form.errors[if (item == LockFieldType.CONFIRM_PASSWORD) 1 else 0].text = errorCode
    }

    override fun showToastMessage(errorDescription: String) {
        Toast.makeText(requireContext(), errorDescription, Toast.LENGTH_SHORT).show()
    }

    override fun clearErrors() = form.clearErrors()

    override fun hideView() = dismissAllowingStateLoss()

    companion object {
        @JvmStatic
        fun newInstance(): SetLockFragment = SetLockFragment()
    }
}
