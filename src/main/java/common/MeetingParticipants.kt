package common

import com.prirero.android.modules.meeting.data.MeetingNavDoc
import kotlinx.coroutines.flow.firstOrNull

/**
 * Loads the meeting screen's participants list (its data source, with the search term as the
 * "searchTerm" parameter when there is one) and hands it to the presenter: the whole list, or the
 * suggestions for the term.
 */
suspend fun searchParticipants(presenter: NewMeetingPresenter, pid: String, searchTerm: String? = null) {
    val participants = (presenter.doc as MeetingNavDoc).participants ?: return
    if (searchTerm != null) participants.dataSource?.params?.put("searchTerm", searchTerm)
    val loader = participants.sourceLoader ?: return
    val list = loader.load<List<Map<String, Any?>>>().firstOrNull() ?: emptyList()
    if (searchTerm == null) presenter.showParticipants(pid, list) else presenter.showSuggestions(pid, list)
}
