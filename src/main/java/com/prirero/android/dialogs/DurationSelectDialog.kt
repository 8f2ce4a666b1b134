package com.prirero.android.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import o.Translator
import o.ServiceLocator

/**
 * Dialog with a list of durations. Supply the adapter and the listener before showing it.
 * The listener is called with the clicked item's duration and title, then the dialog is dismissed.
 */
class DurationSelectDialog(
        val trHelper: Translator = ServiceLocator.translator())
    : DialogFragment() {

    /**
     * Both backing fields start null. Their getters use !!, so setDurationsAdapter and
     * setDurationSelectDialogListener must be called before show; a dialog without them closes
     * in onCreateDialog.
     */
    private var _durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>? = null
    private val durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>
        get() = _durationsAdapter!!

    private var _durationSelectDialogListener: OnDurationSelectedListener? = null
    private val durationSelectDialogListener: OnDurationSelectedListener
        get() = _durationSelectDialogListener!!

    fun interface OnDurationSelectedListener {
        fun onDurationSelected(duration: Int?, durationText: String)
    }

    fun setDurationSelectDialogListener(listener: OnDurationSelectedListener?) {
        _durationSelectDialogListener = listener
    }

    fun setDurationsAdapter(durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>) {
        _durationsAdapter = durationsAdapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Recreated by the system (rotation, process restore), the dialog has no adapter or
        // listener: it closes.
        if (_durationsAdapter == null || _durationSelectDialogListener == null) {
            dismiss()
            return super.onCreateDialog(savedInstanceState)
        }
        // activity!! throws if the fragment is not attached.
        return MaterialAlertDialogBuilder(activity!!)
                .setTitle(trHelper.translate("newmeeting_nav.select_duration"))
                .setCancelable(true)
                .setAdapter(durationsAdapter) { _, which ->
                    val item = durationsAdapter.getItem(which)!!
                    // Duration comes from CouchTyper.asInteger and may be null. A missing title is
                    // passed as an empty string.
                    durationSelectDialogListener.onDurationSelected(
                            CouchTyper.asInt(item.values["duration"]),
                            item.values["title"]?.toString() ?: ""
                    )
                    // The listener runs before the dialog is dismissed.
                    dismiss()
                }
                .create()
    }

    /**
     * Both references are cleared here, so they must be set again before another onCreateDialog.
     */
    override fun onDestroyView() {
        _durationsAdapter = null
        _durationSelectDialogListener = null
        super.onDestroyView()
    }
}
