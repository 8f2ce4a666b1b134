package o

/**
 * Base of app events such as NewContentAvailable.
 */
open class Event
