/*
 * Forwards POST failures to the same reporter that reportError uses.
 */
package o

fun reportPostError(error: Throwable) {
	ErrorReporter.report(error)
}
