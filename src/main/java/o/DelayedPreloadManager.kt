package o

/**
 * Holds home data-source loads back while the app preloads (e.g. right after an event switch):
 * while it says so, SourceLoader waits the configured delay before a home load.
 */
class DelayedPreloadManager {

    @Volatile
    private var preloading = false

    fun shouldPreload(): Boolean = preloading

    fun setPreloading(preloading: Boolean) {
        this.preloading = preloading
    }
}
