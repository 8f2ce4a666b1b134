package com.prirero.android.utils.analytics.events

/** A contact exported to the device's address book. */
class ExportContactEvent : Event("export_contact_evt")

/** An event exported to the device's calendar. */
class ExportCalendarEvent : Event("export_calendar_evt")
