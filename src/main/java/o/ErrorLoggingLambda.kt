/*
 * Suspend error handler that logs the throwable's string form through ErrorReporter.
 */
package o

suspend fun ErrorLoggingLambda(e: Throwable) {
    ErrorReporter.log("Error $e")
}
