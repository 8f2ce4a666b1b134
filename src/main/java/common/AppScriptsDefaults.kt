package common

import o.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** What an AppScriptsExecutor uses when it is given nothing else. */
object AppScriptsDefaults {
    /** App-wide: scripts outlive the screen that starts them, and one failing leaves the others. */
    val defaultScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmStatic
    fun defaultRepository(): AppScriptRepository = AppScriptRepository(ServiceLocator.eventRepository())

    @JvmStatic
    fun defaultEspressoIdlingResource(): EspressoIdlingResource = EspressoIdlingResource()
}
