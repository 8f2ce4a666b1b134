package o

/**
 * Unlike the message-only variant, this passes the whole throwable to the log.
 */
suspend fun ErrorReportingLambda(e: Throwable) {
    ErrorReporter.report(e)
}
