package o

/**
 * A listener told of one adapter event at a time; AdapterChangeListener is the one the first commit
 * holds, written from its lines. Nothing in the first commit registers or fires such a listener.
 */
fun interface AdapterEventListener {
    fun onEvent(adapterEvent: AdapterEvent)
}

/** The event handed to an [AdapterEventListener]; its listener reads nothing from it. */
class AdapterEvent
