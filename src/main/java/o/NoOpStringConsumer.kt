/*
 * Two-argument consumer that ignores its string and value arguments.
 */
package o

object NoOpStringConsumer : (String, Any?) -> Unit {
  override fun invoke(p1: String, p2: Any?) {
  }
}
