package o

/**
 * Logs a message under a tag.
 */
interface MessageLogger {
    fun log(tag: String, message: String)
}
