/*
 * Forwards each click on an event row to the adapter's onItemClick, passing the row's EventRowInfo
 * and the clicked view.
 */
package o

import android.view.View
import com.prirero.android.eventlist.data.EventRowInfo

class EventRowClickListener(
    private val handlers: EventListAdapter,
    private val position: Int,
    private val info: EventRowInfo
) : View.OnClickListener {
    override fun onClick(view: View) {
        this.handlers.onItemClick(info, view)
    }
}
