package o

import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The screen's data updates by key: ViewUpdateLoader loads the current nav doc's participants and
 * publishes them here; DefaultViewUpdatePredicateCompanion1 and 2 handle a failed load.
 */
class DefaultViewUpdatePredicate {

    companion object Companion {
        /** The nav doc of the screen shown. */
        var currentNavDoc: NavDoc? = null

        /** The last list published under each key. */
        val updates = MutableStateFlow<Map<String, List<*>>>(emptyMap())

        fun publish(key: String, value: List<*>) {
            updates.value = updates.value + (key to value)
        }

        fun logError(message: String?) {
            ErrorLogger.log(message)
        }
    }
}
