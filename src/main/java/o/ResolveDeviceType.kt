package o

/** The app's holders as the reset-navigation function reaches them. */
class ResolveDeviceType private constructor() {

    /** The node client, which holds the open event. */
    fun repository(): EventRepository = ServiceLocator.eventRepository()

    companion object {
        @JvmField
        val instance = ResolveDeviceType()
    }
}
