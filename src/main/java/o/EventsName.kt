/*
 * Returns a constant events-name string through ValueProvider. The nested Holder owns an
 * EdgeHolder and releases its edge when disposed.
 */
package o

class EventsName : ValueProvider<String> {

    override fun get(): String = EVENTS_NAME

    class Holder(private val glows: EdgeHolder) : Disposable {

        companion object {
            @JvmField
            val instance: EventsName = EventsName()
        }

        override fun dispose() {
            glows.edge.release()
        }
    }
    companion object {

        private const val EVENTS_NAME = "com.google.android.datatransport.events"
    }
}
