package o

/**
 * A fragment was destroyed; Event is the base of the events sent about it.
 */
class FragmentDestroyed {
    abstract class Event
}
