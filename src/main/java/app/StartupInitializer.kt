package app

import android.app.Application

/**
 * Runs the app's SDK initializers at start. The app's one, DatadogInitializer, joins this list once
 * it compiles (its fragment filter names the bottom-bar fragment, which does not compile yet).
 */
class StartupInitializer private constructor() {
    private val initializers: List<SdkInitializer> = listOf()

    fun init(application: Application) {
        initializers.forEach { it.initialize() }
    }

    companion object {
        private val instance = StartupInitializer()

        @JvmStatic
        fun getInstance(): StartupInitializer = instance
    }
}
