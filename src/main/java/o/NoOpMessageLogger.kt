/*
 * MessageLogger that discards every tag and message it is given.
 */
package o

object NoOpMessageLogger : MessageLogger {
    override fun log(tag: String, message: String) {
    }
}
