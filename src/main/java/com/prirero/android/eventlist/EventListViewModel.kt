package com.prirero.android.eventlist

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.EventListAction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventListContent
import com.prirero.android.eventlist.data.EventListError
import com.prirero.android.models.Invitation
import kotlinx.coroutines.launch
import o.EventListAdapter
import o.EventRepository
import o.LogsDao
import o.ServiceLocator

/**
 * The installed events and invitations of the device, the event that is open, and the accounts;
 * removes events and accounts. The list is null when there is nothing to show.
 */
class EventListViewModel(private val dao: LogsDao, private val repository: EventRepository) : ViewModel() {

    enum class EventTimeStatus { SELECTED, TESTING, CURRENT, UPCOMING, PAST, UNKNOWN }

    class Factory(private val fragment: Fragment, private val args: Bundle?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            EventListViewModel(ServiceLocator.database.prireRoDao(), ServiceLocator.eventRepository()) as T
    }

    val events: LiveData<List<PrireRoEvent>> = dao.observeEvents().asLiveData()

    private val invitations: LiveData<List<PrireRoEvent>> = dao.observeInvitations().asLiveData()

    val accounts: LiveData<List<DBAccount>> = dao.observeAccounts().asLiveData()

    val currentEvent = MutableLiveData<PrireRoEvent?>(selectedEventOrNull())

    val eventList: LiveData<EventListContent?> = MediatorLiveData<EventListContent?>().apply {
        val update = {
            val installed = events.value
            val invited = invitations.value
            if (installed != null && invited != null) {
                val rows = installed.mapNotNull { EventListAdapter.fromEvent(it) } +
                    invited.map { EventListAdapter.fromInvitation(invitationOf(it)) }
                value = if (rows.isEmpty()) null else EventListContent(rows, null)
                actions.value = EventListAction(EventListActionType.UPDATE_LAYOUT, rows.isEmpty())
            }
        }
        addSource(events) { update() }
        addSource(invitations) { update() }
    }

    val actions = MutableLiveData<EventListAction>()

    val errors = MutableLiveData<EventListError>()

    /** Back closes the list when an event is open; without one there is nothing to go back to. */
    fun navigateBack(fragment: Fragment) {
        if (selectedEventOrNull() != null) {
            actions.value = EventListAction(EventListActionType.POP_FRAGMENT, null)
        } else {
            fragment.requireActivity().finish()
        }
    }

    /** Deletes the event from the device; the list updates from the database. */
    fun removeEvent(event: PrireRoEvent) {
        viewModelScope.launch {
            try {
                repository.deleteEvent(event)
                if (event == selectedEventOrNull()) {
                    currentEvent.value = null
                    actions.value = EventListAction(EventListActionType.CLEAR_TOOLBAR_NAVIGATION, null)
                }
            } catch (e: Exception) {
                errors.value = EventListError(REMOVE_ERROR_CODE, "general.operation_failed")
            }
        }
    }

    /** An invitation stored on the device, as the invitation row reads it. */
    private fun invitationOf(event: PrireRoEvent) = Invitation().apply {
        eid = event.eid
        pid = event.pid
        actcode = event.actCode
        nodeUrl = event.nodeUrl
        title = event.eventDescription["title"]
        subtitle = event.eventDescription["subtitle"]
        venue = event.eventDescription["venue"]
        stage = event.stage
        timezone = event.timeZoneName
        categoryId = event.categoryId
    }

    fun removeAccountClicked(account: DBAccount) {
        viewModelScope.launch { dao.deleteAccount(account) }
    }

    companion object {
        private const val REMOVE_ERROR_CODE = 1722

        /** The event that is open (callers check eventSession().hasSelectedEvent() first). */
        @JvmStatic
        fun getSelectedEvent(): PrireRoEvent = ServiceLocator.eventRepository().event

        /** The event that is open, or null. */
        @JvmStatic
        fun selectedEventOrNull(): PrireRoEvent? =
            ServiceLocator.eventRepository().takeIf { it.isEventInitialized }?.event
    }
}
