/*
 * Passes any throwable, errors included, straight to the shared error reporter.
 */
package o

fun reportError(error: Throwable) {
	ErrorReporter.report(error)
}
