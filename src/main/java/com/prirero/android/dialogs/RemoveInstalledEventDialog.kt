package com.prirero.android.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.lpl.lpleventsv2.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel
import o.dispatchToOnItemTouchListeners
import shared.provideTrHelper

/**
 * Confirms removal of an installed event. Only the OK button acts, calling
 * viewModel.removeEvent(event). Cancel gets no listener.
 */
class RemoveInstalledEventDialog(
    private val viewModel: EventListViewModel,
    private val event: PrireRoEvent
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val trHelper = provideTrHelper()

        return dispatchToOnItemTouchListeners(requireActivity())
            .IconCompatParcelizer(true)
            .AudioAttributesImplBaseParcelizer(
                trHelper.translate("general.ok"),
                { _, _ -> viewModel.removeEvent(event) })
            .read(trHelper.translate("general.cancel"), null)
            .AudioAttributesCompatParcelizer(trHelper.translate("eventslist.alertdeletion.title"))
            .IconCompatParcelizer(trHelper.translate("eventslist.alertdeletion.message"))
            .read(R.drawable.alert)
            .create()
    }
}
