package app

import android.app.Application

/** Runs the app's SDK initializers at start (the app's one: DatadogInitializer). */
class StartupInitializer private constructor() {
    private val initializers: List<SdkInitializer> = listOf(DatadogInitializer())

    fun init(application: Application) {
        initializers.forEach { it.initialize() }
    }

    companion object {
        private val instance = StartupInitializer()

        @JvmStatic
        fun getInstance(): StartupInitializer = instance
    }
}
