package app

/** The value MainApplication restores from the preferences at start, when its flag is set. */
object PendingValue {
    @Volatile
    var value: String? = null
        private set

    fun restore(saved: String?) {
        value = saved
    }
}
