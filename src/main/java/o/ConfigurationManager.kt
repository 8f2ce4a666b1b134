package o

/**
 * Loading settings of the running app: whether some app-script paths run on the device, and how
 * long delayed home loads wait. Set by the diagnostics settings; off and no delay until then.
 */
class ConfigurationManager {

    @Volatile
    private var localExecutionEnabled = false

    @Volatile
    private var delayForSourceLoadingRequests = 0L

    fun isLocalExecutionEnabled(): Boolean = localExecutionEnabled

    fun setLocalExecutionEnabled(enabled: Boolean) {
        localExecutionEnabled = enabled
    }

    /** Milliseconds a delayed home data-source load waits before it starts. */
    fun getDelayForSourceLoadingRequests(): Long = delayForSourceLoadingRequests

    fun setDelayForSourceLoadingRequests(millis: Long) {
        delayForSourceLoadingRequests = millis
    }
}
