package o

/** Switches of the app that change how features behave on this installation. */
class FeatureFlags private constructor() {

    /**
     * When true the event lock is not shown. The diagnostics screen's "App lock" switch
     * (DiagnosticsKey.DisableAppLock) is what sets it, under a preference key that is a hidden
     * string this tree does not ship; nothing else turns it on.
     */
    var isLockSuppressed: Boolean = false

    /** Whether the listed block navs open the Compose blocks screen; nothing in this tree turns it on. */
    fun isComposeBlocksEnabled(): Boolean = false

    companion object {
        private val instance = FeatureFlags()

        @JvmStatic
        fun instance(): FeatureFlags = instance
    }
}
