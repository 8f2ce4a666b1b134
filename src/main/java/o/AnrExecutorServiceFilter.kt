/*
 * Returns true only for AnrExecutorServiceItem instances; null and other values give false.
 */
package o

object AnrExecutorServiceFilter : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean =
        p1 is AnrExecutorServiceItem
}
