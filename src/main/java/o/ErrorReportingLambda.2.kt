package o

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
