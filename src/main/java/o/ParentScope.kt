package o

/**
 * Base of scopes such as StackTraceStop.
 */
open class ParentScope
