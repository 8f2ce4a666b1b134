package o

import android.view.View
import com.prirero.android.eventlist.data.EventRowInfo

/** Hands a long press on an event-list row to its adapter. */
class EventRowLongClickListener(
    private val adapter: EventListAdapter,
    private val position: Int,
    private val info: EventRowInfo
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean = adapter.onItemLongClick(info, view)
}
