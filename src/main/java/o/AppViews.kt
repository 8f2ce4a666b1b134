package o

/** App-wide view-loading state: the preload manager the home loads consult. */
object AppViews {
    @JvmField
    val defaultPreloadManager: DelayedPreloadManager = DelayedPreloadManager()
}
