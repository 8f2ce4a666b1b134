/*
 * Confirmation dialog for removing an event: OK passes the event to the view model's removeEvent,
 * and Cancel only closes the dialog. The view model and the event both come through the
 * constructor and default to null. When the system recreates the dialog with no arguments, it
 * therefore has nothing to remove and dismisses itself.
 */
package com.prirero.android.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.lpl.lpleventsv2.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import o.ServiceLocator

class RemoveInstalledEventDialog(
    private val viewModel: EventListViewModel? = null,
    private val event: PrireRoEvent? = null
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Recreated by the system (rotation, process restore) through the no-argument
        // constructor, the dialog has no event to remove: it closes.
        if (viewModel == null || event == null) {
            dismiss()
            return super.onCreateDialog(savedInstanceState)
        }
        val trHelper = ServiceLocator.translator()

        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity at this point.
        return MaterialAlertDialogBuilder(requireActivity())
            .setCancelable(true)
            .setPositiveButton(
                trHelper.translate("general.ok"),
                { _, _ -> viewModel.removeEvent(event) })
            .setNegativeButton(trHelper.translate("general.cancel"), null)
            .setTitle(trHelper.translate("eventslist.alertdeletion.title"))
            .setMessage(trHelper.translate("eventslist.alertdeletion.message"))
            .setIcon(R.drawable.alert)
            .create()
    }
}
