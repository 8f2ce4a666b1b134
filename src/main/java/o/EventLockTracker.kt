package o

/**
 * Read by EventLockPresenter when it starts. Nothing in the tree tells what read() did beyond
 * being called (its caller uses no result), so it does nothing.
 */
class EventLockTracker private constructor() {
    fun read() {}

    companion object {
        @JvmField
        val instance = EventLockTracker()
    }
}
