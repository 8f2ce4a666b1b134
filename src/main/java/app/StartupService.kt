package app

/** Service MainApplication starts last; the tree names no work for it. */
class StartupService private constructor() {
    fun start() {}

    companion object {
        private val instance = StartupService()

        @JvmStatic
        fun getInstance(): StartupService = instance
    }
}
