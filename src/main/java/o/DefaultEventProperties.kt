package o

/** The properties an analytics event starts with (Event's one-argument constructor). */
open class DefaultEventProperties : EventProperties()
