/*
 * Returns true only for AnrDetectorRunnableItem instances; null and other values give false.
 */
package o

object AnrDetectorRunnableFilter : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean = p1 is AnrDetectorRunnableItem
}
