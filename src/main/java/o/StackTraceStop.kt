/*
 * Single shared ParentScope instance that adds no members of its own.
 */
package o

object StackTraceStop : ParentScope()
