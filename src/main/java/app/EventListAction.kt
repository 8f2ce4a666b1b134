package app

import com.prirero.android.eventlist.data.EventListActionType

/**
 * Equality and hashing use both fields, and payload may be null.
 */
data class EventListAction(val type: EventListActionType, val payload: Any?)
