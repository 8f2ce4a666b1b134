package shared

import android.app.Application
import android.preference.PreferenceManager
import o.ServiceLocator

// The app-wide pieces ComponentManager takes when the app starts: one of each for the process.

private val appVisibility: AppVisibility by lazy {
    AppVisibility().also { (ServiceLocator.context() as Application).registerActivityLifecycleCallbacks(it) }
}

private val foregroundMonitor = ForegroundMonitor()

private val sessionState = SessionState()

/** The one AppVisibility, registered on the application when it is first asked for. */
fun provideAppVisibility(): AppVisibility = appVisibility

fun provideForegroundMonitor(): ForegroundMonitor = foregroundMonitor

fun provideSessionState(): SessionState = sessionState

/** Removes the key from the app's default preferences. */
fun clearPreference(key: String) {
    PreferenceManager.getDefaultSharedPreferences(ServiceLocator.context()).edit().remove(key).apply()
}

/**
 * Called by ComponentManager each time the app comes to the foreground. The tree names no work for
 * it, so it does nothing.
 */
fun notifyAppStarted() {}
