package app

/** Start-up step that MainApplication runs after the branding; the tree names no work for it. */
object StartupTask {
    fun run() {}
}
