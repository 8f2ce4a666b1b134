package app

import o.RepositoryProvider
import o.ServiceLocator

/** Service MainApplication starts last: it sets up the app's repositories on its HTTP client and scope. */
class StartupService private constructor() {
    fun start() {
        RepositoryProvider.instance = RepositoryProvider(ServiceLocator.okHttpClient, ServiceLocator.applicationScope, ServiceLocator.context())
    }

    companion object {
        private val instance = StartupService()

        @JvmStatic
        fun getInstance(): StartupService = instance
    }
}
