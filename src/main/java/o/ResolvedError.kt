package o

/**
 * [ErrorHolder] that wraps an existing exception.
 */
internal class ResolvedError(private val error: InvalidConfigException) : ErrorHolder() {
    /**
     * Returns the same instance given to the constructor; nothing is created here.
     */
    override fun exception(): InvalidConfigException {
        return error
    }
}
