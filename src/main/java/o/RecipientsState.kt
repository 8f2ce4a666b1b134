package o

import android.widget.ArrayAdapter
import com.prirero.android.models.Recipient

/** The recipients of the new message screen: the ones chosen and the ones still offered. */
class RecipientsState(@JvmField val host: NewMessageFragmentView) {
    @JvmField
    val selected: MutableList<Recipient> = host.recipients

    @JvmField
    val available: ArrayAdapter<Recipient> = host.adapter
}
