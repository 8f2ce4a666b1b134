package com.prirero.android.eventlist.data

import com.prirero.android.models.InvitationResponse

/** The rows of the event list and the categories (sections) they are grouped in. */
data class EventListContent(val rows: List<EventRowInfo>, val listOptions: List<InvitationResponse.Category>?)

/** An error for the event list's error dialog: its code and the key of its message. */
data class EventListError(val code: Int, val messageKey: String)
