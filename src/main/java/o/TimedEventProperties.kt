package o

/** The properties of a timed analytics event (TimedEvent, PendingEvent). */
open class TimedEventProperties : EventProperties()
