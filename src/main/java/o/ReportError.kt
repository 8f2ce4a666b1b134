package o

/**
 * Passes any throwable to CrashReportsHandler; nothing is rethrown here.
 */
fun reportError(error: Throwable) {
	CrashReportsHandler.report(error)
}
