/*
 * Holds a list of event rows and a list of invitation categories, both empty by default, and
 * prints them under the label EventsData.
 */
package o

import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse

data class DatadogLogHandler(
    val eventsRowInfo: List<EventRowInfo> = mutableListOf(),
    val categories: List<InvitationResponse.Category> = mutableListOf()
) {
    override fun toString(): String {
        return "EventsData(eventsRowInfo=" + eventsRowInfo + ", categories=" + categories + ')'
    }
}
