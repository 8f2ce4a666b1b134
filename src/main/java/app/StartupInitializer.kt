package app

import android.app.Application

/** Runs the app's SDK initializers at start. */
class StartupInitializer private constructor() {
    // DatadogInitializer joins when it compiles: its fragment predicate (o.NavigationFragmentFilter)
    // needs BottomNavigationNavFragment (part G).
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
