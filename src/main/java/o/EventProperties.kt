package o

/** The properties an analytics event carries (serialized with it); each kind of event has its own subclass. */
open class EventProperties
