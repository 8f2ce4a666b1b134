/*
 * Forwards any throwable it is given to ErrorReporter.
 */
package o

internal class RumErrorHandler {
    fun handle(throwable: Throwable) {
        ErrorReporter.report(throwable)
    }
}
