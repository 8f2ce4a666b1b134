package shared

/**
 * Started when the app comes to the foreground and stopped when it goes to the background
 * (ComponentManager). The tree names no work for it beyond being started and stopped, so it only
 * keeps whether it runs.
 */
class ForegroundMonitor {
    private var isRunning = false

    fun start() {
        isRunning = true
    }

    fun stop() {
        isRunning = false
    }
}
