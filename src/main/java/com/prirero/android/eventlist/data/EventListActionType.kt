package com.prirero.android.eventlist.data

/** What the event list screen is asked to do (EventListAction.payload carries its argument). */
enum class EventListActionType {
    POP_FRAGMENT,
    SWITCH_EVENT,
    CLEAR_TOOLBAR_NAVIGATION,
    UPDATE_LAYOUT,
    HIDE_WATERMARK,
    SHOW_WATERMARK,
    INSTALL_INVITATION
}
