package core

/** Whether the app is in a video call, shared by the call screens. */
class CallStateHolder private constructor() {
    @Volatile var inCall: Boolean = false

    companion object {
        private val instance = CallStateHolder()

        @JvmStatic fun getInstance(): CallStateHolder = instance
    }
}
