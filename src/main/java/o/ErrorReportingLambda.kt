package o

/**
 * Unlike the message-only variant, this passes the whole throwable to the log.
 */
suspend fun ErrorReportingLambda(e: Throwable) {
    ErrorReporter.report(e)
}

/**
 * Error handler for a flow: hands every caught [Throwable] to [ErrorReporter].
 */
internal class ErrorReportingLambda {

    /**
     * The collector argument is unused and the error is not rethrown here.
     */
    suspend operator fun invoke(collector: Any?, error: Throwable) {
        ErrorReporter.report(error)
    }
}
