package o

/**
 * Background execution: Options say whether worker threads forbid network access and how they
 * handle a throwable.
 */
class BackgroundExecutor {
    class Options(val strictMode: Boolean, val handler: ThrowableHandler)

    fun interface ThrowableHandler {
        fun handle(t: Throwable)
    }
}
