/*
 * Shows the event's non-cancelable lock dialog with one code field, titled from the event's lock
 * properties. EventLockPresenter, built in onViewCreated with ErrorEventSource and the current
 * event, decides what happens next. The presenter loads the attempts, then checks fingerprint use
 * and reports it through showFingerprintDialogOnResume. Since that runs before the first onResume,
 * the fingerprint dialog can open on the first resume. An accepted code ends in hideView, and the
 * last failure ends in showEventList.
 */
package com.prirero.android.lock.event.show

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.prirero.android.PrireRoActivity
import com.lpl.lpleventsv2.R
import com.prirero.android.lock.LockFormView
import com.prirero.android.lock.event.fingerprint.FingerprintDialog
import o.ServiceLocator
import o.ErrorEventSource
import o.EventLockContract
import o.EventLockPresenter

/**
 * The event-lock screen: the user enters the event's lock code (or uses the fingerprint dialog)
 * and the screen goes away when EventLockPresenter accepts it.
 */
class ShowLockFragment : DialogFragment(), EventLockContract.View {

    lateinit var presenter: EventLockContract.Presenter
    lateinit var form: LockFormView
    private var fingerprintOnResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        form = LockFormView(requireContext(), 1)
        form.submit.setOnClickListener { presenter.onPasswordEntered(form.text(0)) }
        return form
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val event = ServiceLocator.eventRepository().event
        event.eventLockProperties?.let { properties ->
            form.title.text = properties.lockTitle
            form.subtitle.text = properties.lockSubtitle
        }
        presenter = EventLockPresenter(ErrorEventSource, event, this)
        presenter.loadAttempts()
        presenter.checkFingerprint()
    }

    override fun onResume() {
        super.onResume()
        // A dialog already held by the child fragment manager under FINGERPRINT_TAG is not shown
        // again on a later resume.
        if (fingerprintOnResume && childFragmentManager.findFragmentByTag(FINGERPRINT_TAG) == null) {
            FingerprintDialog.newInstance().show(childFragmentManager)
        }
    }

    override fun showFingerprintDialogOnResume(useFingerprint: Boolean) {
        fingerprintOnResume = useFingerprint
    }

    override fun disableFingerprintAuth() {
        // Only later resumes are affected; a fingerprint dialog already showing is not closed
        // here.
        fingerprintOnResume = false
    }

    override fun hideView() {
        dismissAllowingStateLoss()
    }

    /** After the last failed attempt the event is closed: the user goes back to the event list. */
    override fun showEventList() {
        // Without a PrireRoActivity host nothing happens and the lock stays up.
        val activity = activity as? PrireRoActivity ?: return
        activity.runOnUiThread {
            // The lock is dismissed before navigating so it doesn't stay over the event list.
            dismissAllowingStateLoss()
            activity.navController.navigate(R.id.to_fragment_events)
        }
    }

    override fun showError(message: String) {
        form.errors[0].text = message
    }

    companion object {
        private const val FINGERPRINT_TAG = "fingerprint_dialog"

        @JvmStatic
        fun newInstance(): ShowLockFragment = ShowLockFragment()
    }
}
