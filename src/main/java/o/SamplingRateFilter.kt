/*
 * Returns true only for SamplingRateItem instances; null and other values give false.
 */
package o

object SamplingRateFilter : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean =
        p1 is SamplingRateItem
}
