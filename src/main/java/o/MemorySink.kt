/*
 * Declares MemorySink as one shared Sink instance that adds nothing of its own.
 */
package o

object MemorySink : Sink()
