package shared

import android.content.Context
import android.content.ContextWrapper
import o.ServiceLocator

/**
 * The application context, with the current event's nav documents (by nav id) that screens such
 * as the bottom bar read their own nav doc from.
 */
class AppContextProvider private constructor(base: Context) : ContextWrapper(base) {

    fun getNavDocuments(): Map<String, Any?> = ServiceLocator.eventRepository().currentEvent.allNavs

    companion object {
        /** The application context, held weakly (the step reader's). */
        @get:JvmName("weakInstance")
        val instance: java.lang.ref.WeakReference<Context> get() = java.lang.ref.WeakReference(ServiceLocator.context())

        @JvmStatic
        fun getInstance(): AppContextProvider = AppContextProvider(ServiceLocator.context())
    }
}
