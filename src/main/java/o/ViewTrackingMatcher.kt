/*
 * Type predicate that returns true only for values that are ViewTracking instances.
 */
package o

object ViewTrackingMatcher : (Any?) -> Boolean {
  override fun invoke(p1: Any?): Boolean {
    return p1 is ViewTracking
  }
}
