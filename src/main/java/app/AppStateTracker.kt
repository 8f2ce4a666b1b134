package app

import android.app.Application
import com.prirero.android.di.ComponentManager

/**
 * Made at start: holds the component that starts and stops the app-wide parts when the app comes
 * to the foreground and goes to the background; MainApplication adds it to the process lifecycle.
 */
object AppStateTracker {
    private lateinit var componentManager: ComponentManager

    fun init(application: Application) {
        componentManager = ComponentManager()
    }

    fun lifecycleObserver(): Any = componentManager
}
