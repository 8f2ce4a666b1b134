package o

import com.prirero.android.models.actions.NavigationBarAction

/** Runs a nav bar action: its app script, as a nav screen's toolbar button does (NavFrg.handleNavigationAction). */
object NavigationHandler {
    @JvmStatic
    fun navigate(action: NavigationBarAction) {
        ServiceLocator.appScriptsExecutor().executeAppScript(action)
    }
}
