package app

import o.ServiceLocator

/** Tells the screens that show the event's data to read it again (the node client's eventChanges). */
object DataRefresher {
    @JvmStatic
    fun notifyChanged() = ServiceLocator.eventRepository().commands.postValue(true)
}
