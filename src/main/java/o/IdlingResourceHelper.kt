package o

import common.EspressoIdlingResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Releases an idling-resource count off the caller's thread, so a flow's emission does not wait
 * on it.
 */
object IdlingResourceHelper {

    private val scope = CoroutineScope(Dispatchers.Default)

    @JvmStatic
    fun decrementInBackground(idlingResource: EspressoIdlingResource) {
        scope.launch { idlingResource.decrement() }
    }
}
