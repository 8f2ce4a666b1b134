package o

/** Whether the app lock was passed in this foreground session (cleared when the app goes to the background). */
class AppLock private constructor() {
    var isUnlocked: Boolean = false

    companion object {
        private val instance = AppLock()

        @JvmStatic
        fun getInstance(): AppLock = instance
    }
}
